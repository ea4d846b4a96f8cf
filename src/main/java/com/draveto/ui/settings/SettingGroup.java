package com.draveto.ui.settings;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Labeled cluster of {@link SettingField}s. {@code label == null} renders fields without a section header. */
@Environment(EnvType.CLIENT)
public record SettingGroup(String label, List<SettingField> fields) {
    /**
     * The fields list is immutable, and null elements are rejected by List.of.
     */
    public static SettingGroup of(SettingField... fields) {
        return new SettingGroup(null, List.of(fields));
    }

    public static SettingGroup of(String label, SettingField... fields) {
        return new SettingGroup(label, List.of(fields));
    }
}
