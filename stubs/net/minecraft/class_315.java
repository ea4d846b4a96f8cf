// Stand-in for Minecraft's GameOptions (net.minecraft.client.option.GameOptions): key bindings and the
// options the mod reads and writes, with vanilla defaults. write() counts saves.
package net.minecraft;

public class class_315 {
    private static final class_304.class_11900 MOVEMENT = class_304.class_11900.method_74698(class_2960.method_60656("movement"));
    public class_304 field_1894 = new class_304("key.forward", class_3675.class_307.field_1668, 87, MOVEMENT);
    public class_304 field_1913 = new class_304("key.left", class_3675.class_307.field_1668, 65, MOVEMENT);
    public class_304 field_1881 = new class_304("key.back", class_3675.class_307.field_1668, 83, MOVEMENT);
    public class_304 field_1849 = new class_304("key.right", class_3675.class_307.field_1668, 68, MOVEMENT);
    public class_304 field_1903 = new class_304("key.jump", class_3675.class_307.field_1668, 32, MOVEMENT);
    /**
     * Attack and use are given the same input type as the keys above, the codes -100 and -99, and
     * the movement category, while the game binds them to mouse buttons 0 and 1 in the gameplay
     * category.
     */
    public class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1668, -100, MOVEMENT);
    public class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1668, -99, MOVEMENT);
    public int writes;

    private final class_7172<class_5365> graphicsMode = new class_7172<>("options.graphics", class_5365.field_25428);
    private final class_7172<Integer> viewDistance = new class_7172<>("options.renderDistance", 12);
    private final class_7172<Integer> simulationDistance = new class_7172<>("options.simulationDistance", 12);
    private final class_7172<Double> entityDistanceScaling = new class_7172<>("options.entityDistanceScaling", 1.0);
    private final class_7172<class_9927> inactivityFpsLimit = new class_7172<>("options.inactivityFpsLimit", class_9927.field_52744);
    private final class_7172<class_4066> particles = new class_7172<>("options.particles", class_4066.field_18197);
    private final class_7172<class_4063> cloudRenderMode = new class_7172<>("options.renderClouds", class_4063.field_18164);
    private final class_7172<Integer> cloudRenderDistance = new class_7172<>("options.renderCloudsDistance", 128);
    private final class_7172<Integer> weatherRadius = new class_7172<>("options.weatherRadius", 10);
    private final class_7172<Boolean> cutoutLeaves = new class_7172<>("options.cutoutLeaves", false);
    private final class_7172<Boolean> vignette = new class_7172<>("options.vignette", true);
    private final class_7172<Boolean> improvedTransparency = new class_7172<>("options.improvedTransparency", true);
    private final class_7172<Boolean> ao = new class_7172<>("options.ao", true);
    private final class_7172<Double> chunkFade = new class_7172<>("options.chunkFade", 0.75);
    private final class_7172<class_6597> chunkBuilderMode = new class_7172<>("options.prioritizeChunkUpdates", class_6597.field_34787);
    private final class_7172<Integer> mipmapLevels = new class_7172<>("options.mipmapLevels", 4);
    private final class_7172<Integer> maxAnisotropy = new class_7172<>("options.maxAnisotropy", 2);
    private final class_7172<class_12393> textureFiltering = new class_7172<>("options.textureFiltering", class_12393.field_64664);
    private final class_7172<Integer> biomeBlendRadius = new class_7172<>("options.biomeBlendRadius", 2);
    private final class_7172<Double> distortionEffectScale = new class_7172<>("options.screenEffectScale", 1.0);
    private final class_7172<Double> fovEffectScale = new class_7172<>("options.fovEffectScale", 1.0);
    private final class_7172<Double> darknessEffectScale = new class_7172<>("options.darknessEffectScale", 1.0);
    private final class_7172<Double> damageTiltStrength = new class_7172<>("options.damageTiltStrength", 1.0);
    private final class_7172<Double> panoramaSpeed = new class_7172<>("options.accessibility.panorama_speed", 1.0);
    private final class_7172<Integer> menuBackgroundBlurriness = new class_7172<>("options.accessibility.menu_background_blurriness", 5);
    private final class_7172<Boolean> entityShadows = new class_7172<>("options.entityShadows", true);
    private final class_7172<Boolean> enableVsync = new class_7172<>("options.vsync", true);
    private final class_7172<Integer> maxFps = new class_7172<>("options.framerateLimit", 120);
    private final class_7172<Integer> fov = new class_7172<>("options.fov", 70);
    private final class_7172<Double> chatWidth = new class_7172<>("options.chat.width", 1.0);

    public void method_1640() { writes++; }
    /** Applies a graphics preset: here it sets the graphics option itself. */
    public void method_75317(class_5365 mode) { graphicsMode.method_41748(mode); }
    public class_7172<class_5365> method_75329() { return graphicsMode; }
    public class_7172<Integer> method_42503() { return viewDistance; }
    public class_7172<Integer> method_42510() { return simulationDistance; }
    public class_7172<Double> method_42517() { return entityDistanceScaling; }
    public class_7172<class_9927> method_61970() { return inactivityFpsLimit; }
    public class_7172<class_4066> method_42475() { return particles; }
    public class_7172<class_4063> method_42528() { return cloudRenderMode; }
    public class_7172<Integer> method_71270() { return cloudRenderDistance; }
    public class_7172<Integer> method_75333() { return weatherRadius; }
    public class_7172<Boolean> method_75334() { return cutoutLeaves; }
    public class_7172<Boolean> method_75335() { return vignette; }
    public class_7172<Boolean> method_75337() { return improvedTransparency; }
    public class_7172<Boolean> method_41792() { return ao; }
    public class_7172<Double> method_76253() { return chunkFade; }
    public class_7172<class_6597> method_41798() { return chunkBuilderMode; }
    public class_7172<Integer> method_42563() { return mipmapLevels; }
    public class_7172<Integer> method_76247() { return maxAnisotropy; }
    public class_7172<class_12393> method_76747() { return textureFiltering; }
    public class_7172<Integer> method_41805() { return biomeBlendRadius; }
    public class_7172<Double> method_42453() { return distortionEffectScale; }
    public class_7172<Double> method_42454() { return fovEffectScale; }
    public class_7172<Double> method_42472() { return darknessEffectScale; }
    public class_7172<Double> method_48974() { return damageTiltStrength; }
    public class_7172<Double> method_45581() { return panoramaSpeed; }
    public class_7172<Integer> method_57702() { return menuBackgroundBlurriness; }
    public class_7172<Boolean> method_42435() { return entityShadows; }
    public class_7172<Boolean> method_42433() { return enableVsync; }
    public class_7172<Integer> method_42524() { return maxFps; }
    public class_7172<Integer> method_41808() { return fov; }
    public class_7172<Double> method_42556() { return chatWidth; }
}
