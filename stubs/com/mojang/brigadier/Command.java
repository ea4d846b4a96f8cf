// Stand-in for Brigadier/Blaze3D's Command: only the members DraveTo calls.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import net.minecraft.*;

public interface Command<S> {
    int run(CommandContext<S> context);
}
