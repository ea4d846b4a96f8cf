// Stand-in for Minecraft's ChunkBuilderMode (net.minecraft.client.render.ChunkBuilderMode): only the members DraveTo calls.
package net.minecraft;

public enum class_6597 {
    field_34787, field_34788; // NONE (the default), PLAYER_AFFECTED
}
