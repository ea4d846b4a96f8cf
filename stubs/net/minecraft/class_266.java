// Stand-in for Minecraft's ScoreboardObjective (net.minecraft.scoreboard.ScoreboardObjective): only the members DraveTo calls.
package net.minecraft;

public class class_266 {
    public class_266() {}
}
