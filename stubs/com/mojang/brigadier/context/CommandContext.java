// Stand-in for Brigadier/Blaze3D's CommandContext: only the members DraveTo calls.
package com.mojang.brigadier.context;

import net.minecraft.*;

public class CommandContext<S> {
    public S getSource() { return null; }
    public CommandContext() {}
}
