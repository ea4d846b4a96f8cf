/*
 * Registers a Fabric tooltip component callback that turns ContainerPreviewTooltipData into a
 * ContainerPreviewTooltipComponent and returns null for any other data; each call to register adds
 * one more listener.
 */
package com.draveto.preview;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.TooltipComponentCallback;

@Environment(EnvType.CLIENT)
public final class TooltipPreviewHandler {
    private TooltipPreviewHandler() {
    }

    public static void register() {
        TooltipComponentCallback.EVENT.register(data -> {
            if (data instanceof ContainerPreviewTooltipData previewData) {
                return new ContainerPreviewTooltipComponent(previewData);
            }
            return null;
        });
    }
}
