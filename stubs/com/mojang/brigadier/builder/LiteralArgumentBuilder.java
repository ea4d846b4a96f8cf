// Stand-in for Brigadier/Blaze3D's LiteralArgumentBuilder: only the members DraveTo calls.
package com.mojang.brigadier.builder;

import net.minecraft.*;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    public LiteralArgumentBuilder() {}
}
