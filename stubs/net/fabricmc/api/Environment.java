// Stand-in for Fabric's Environment: only the members DraveTo calls.
package net.fabricmc.api;

import net.minecraft.*;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Environment {
    public EnvType value() { return null; }
}
