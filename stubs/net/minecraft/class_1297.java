// Stand-in for Minecraft's Entity (net.minecraft.entity.Entity): only the members DraveTo calls.
// State is plain public fields a test sets; the bounding box is width x height standing on pos.
package net.minecraft;

import java.util.*;

public abstract class class_1297 {
    public class_243 pos = new class_243(0, 0, 0);
    public class_243 velocity = new class_243(0, 0, 0);
    public float yaw, pitch, width = 0.6f, height = 1.8f;
    public boolean removed, sprinting, sneaking, onFire, spectator;
    public class_1297 vehicle;
    public class_1299<?> type;
    public UUID uuid = UUID.randomUUID();

    public boolean method_31481() { return removed; }
    public void method_31472() { removed = true; }
    public class_238 method_5829() { double w = width / 2.0; return new class_238(pos.field_1352 - w, pos.field_1351, pos.field_1350 - w, pos.field_1352 + w, pos.field_1351 + height, pos.field_1350 + w); }
    public double method_5858(class_1297 other) { return pos.method_1025(other.pos); }
    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }
    public double method_23317() { return pos.field_1352; }
    public double method_23318() { return pos.field_1351; }
    public double method_23321() { return pos.field_1350; }
    public class_2338 method_24515() { return class_2338.method_49637(pos.field_1352, pos.field_1351, pos.field_1350); }
    /** Yaw 0 faces south, 90 west, 180 north, 270 east (quarter turns, rounded). */
    public class_2350 method_5735() { return new class_2350[] {class_2350.field_11035, class_2350.field_11039, class_2350.field_11043, class_2350.field_11034}[(int) Math.floor(yaw / 90.0 + 0.5) & 3]; }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    /**
     * Ignores tickDelta and returns the current yaw, where Minecraft interpolates from the
     * previous tick.
     */
    public float method_61415(float tickDelta) { return yaw; }
    /**
     * Also ignores tickDelta, giving the current position without interpolation.
     */
    public class_243 method_30950(float tickDelta) { return pos; }
    public class_243 method_18798() { return velocity; }
    public boolean method_5805() { return !removed; }
    public boolean method_5809() { return onFire; }
    public class_1297 method_5854() { return vehicle; }
    public class_1299<?> method_5864() { return type; }
    public UUID method_5667() { return uuid; }
    public boolean method_5624() { return sprinting; }
    public void method_5728(boolean sprinting) { this.sprinting = sprinting; }
    public boolean method_5715() { return sneaking; }
    /**
     * Any entity may be a spectator here, where Minecraft's Entity returns false and only players
     * override it.
     */
    public boolean method_7325() { return spectator; }
    public class_1297() {}
}
