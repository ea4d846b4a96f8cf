// Stand-in for Fabric's EnvType: only the members DraveTo calls.
package net.fabricmc.api;

import net.minecraft.*;

public enum EnvType {
    /**
     * Fabric also has SERVER, which this stub lacks.
     */
    CLIENT;
}
