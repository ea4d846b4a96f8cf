// Stand-in for Minecraft's World (net.minecraft.world.World (the methods below come from BlockView, BlockRenderView, WorldView, HeightLimitView and EntityView in MC)): only the members DraveTo calls.
// Blocks are set with setBlockState (absent = air), block light is a map (absent = 0), entities a list; public for tests to fill.
package net.minecraft;

import java.util.*;

public abstract class class_1937 implements class_1922 {
    private final Map<Long, TreeMap<Integer, class_2680>> columns = new HashMap<>();
    public final Map<class_2338, Integer> blockLight = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    public long time, timeOfDay;
    public int bottomY = -64, height = 384;
    public class_2874 dimension = new class_2874(false);
    public class_5321<class_1937> registryKey = new class_5321<>(class_2960.method_60656("dimension"), class_2960.method_60656("overworld"));

    public void setBlockState(class_2338 pos, class_2680 state) {
        TreeMap<Integer, class_2680> c = columns.computeIfAbsent(key(pos.x, pos.z), k -> new TreeMap<>());
        if (state.method_26215()) c.remove(pos.y); else c.put(pos.y, state);
    }
    private static long key(int x, int z) { return ((long) x << 32) ^ (z & 0xFFFFFFFFL); }
    private TreeMap<Integer, class_2680> column(int x, int z) { return columns.getOrDefault(key(x, z), new TreeMap<>()); }
    public class_2680 method_8320(class_2338 pos) { return column(pos.x, pos.z).getOrDefault(pos.y, class_2680.AIR); }
    public int method_8314(class_1944 type, class_2338 pos) { return blockLight.getOrDefault(pos, 0); }
    /** No solid block at or above pos. */
    public boolean method_8311(class_2338 pos) { return column(pos.x, pos.z).tailMap(pos.y, true).values().stream().noneMatch(s -> s.method_26204().solid); }
    /**
     * Every position counts as loaded here, unlike Minecraft, which asks the chunk manager.
     */
    public boolean method_8477(class_2338 pos) { return true; }
    public long method_8532() { return timeOfDay; }
    public long method_75260() { return time; }
    public class_2874 method_8597() { return dimension; }
    /** One above the highest non-air block of the column, or the bottom when there is none. */
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) { TreeMap<Integer, class_2680> c = column(x, z); return c.isEmpty() ? bottomY : c.lastKey() + 1; }
    public int method_31605() { return height; }
    public int method_31607() { return bottomY; }
    public class_5321<class_1937> method_27983() { return registryKey; }
    /** Entities other than except whose box intersects box, leaving out removed ones and spectators. */
    public List<class_1297> method_8335(class_1297 except, class_238 box) { return entities.stream().filter(e -> e != except && !e.method_31481() && !e.method_7325() && e.method_5829().intersects(box)).toList(); }
    /** Walks the blocks the segment start-end passes through, in order; the first with a non-empty shape is the hit. */
    public class_3965 method_17742(class_3959 context) {
        class_243 s = context.start, e = context.end;
        double dx = e.field_1352 - s.field_1352, dy = e.field_1351 - s.field_1351, dz = e.field_1350 - s.field_1350;
        int x = (int) Math.floor(s.field_1352), y = (int) Math.floor(s.field_1351), z = (int) Math.floor(s.field_1350);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = Math.abs(1 / dx), tdy = Math.abs(1 / dy), tdz = Math.abs(1 / dz);
        double tx = sx == 0 ? Double.POSITIVE_INFINITY : ((sx > 0 ? x + 1 : x) - s.field_1352) / dx;
        double ty = sy == 0 ? Double.POSITIVE_INFINITY : ((sy > 0 ? y + 1 : y) - s.field_1351) / dy;
        double tz = sz == 0 ? Double.POSITIVE_INFINITY : ((sz > 0 ? z + 1 : z) - s.field_1350) / dz;
        for (double t = 0; t <= 1; ) {
            class_2338 p = new class_2338(x, y, z);
            if (!method_8320(p).method_26220(this, p).method_1110()) return new class_3965(class_239.class_240.field_1332, new class_243(s.field_1352 + dx * t, s.field_1351 + dy * t, s.field_1350 + dz * t), p);
            if (tx <= ty && tx <= tz) { t = tx; tx += tdx; x += sx; }
            else if (ty <= tz) { t = ty; ty += tdy; y += sy; }
            else { t = tz; tz += tdz; z += sz; }
        }
        return new class_3965(class_239.class_240.field_1333, e, class_2338.method_49637(e.field_1352, e.field_1351, e.field_1350));
    }
    public class_1937() {}
}
