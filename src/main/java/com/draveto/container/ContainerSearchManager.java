/*
 * Keeps a static registry from each screen to the search overlay registered for it, so screen code
 * can fetch that overlay later; unregistered screens give null.
 */
package com.draveto.container;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public final class ContainerSearchManager {
    /**
     * Weak keys let a closed screen be collected along with its entry, and null screens or
     * overlays are never stored.
     */
    private static final Map<class_465<?>, ContainerSearchOverlay> OVERLAYS = new WeakHashMap<>();

    private ContainerSearchManager() {}

    public static void register(class_465<?> screen, ContainerSearchOverlay overlay) {
        if (screen == null || overlay == null) return;
        OVERLAYS.put(screen, overlay);
    }

    public static ContainerSearchOverlay get(class_465<?> screen) {
        return OVERLAYS.get(screen);
    }
}
