// Stand-in for Brigadier/Blaze3D's LiteralCommandNode: only the members DraveTo calls.
package com.mojang.brigadier.tree;

import net.minecraft.*;

public class LiteralCommandNode<S> {
    public LiteralCommandNode() {}
}
