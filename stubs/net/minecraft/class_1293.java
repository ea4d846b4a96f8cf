// Stand-in for Minecraft's StatusEffectInstance (net.minecraft.entity.effect.StatusEffectInstance): only the members DraveTo calls.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private final int duration, amplifier;
    /** duration in ticks, -1 for infinite; amplifier 0 is level I. */
    public class_1293(class_6880<class_1291> type, int duration, int amplifier) { this.type = type; this.duration = duration; this.amplifier = amplifier; }
    public class_6880<class_1291> method_5579() { return type; }
    public int method_5578() { return amplifier; }
    public int method_5584() { return duration; }
    public boolean method_48559() { return duration == -1; }
}
