// Stand-in for Brigadier/Blaze3D's CommandDispatcher: only the members DraveTo calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;
import net.minecraft.*;

public class CommandDispatcher<S> {
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) { return null; }
    public CommandDispatcher() {}
}
