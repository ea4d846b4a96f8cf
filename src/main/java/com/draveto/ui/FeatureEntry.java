/*
 * Describes one toggleable feature: its display text, a lowercase search key, and a getter and
 * setter that read and write the feature's flag wherever the supplied functions point.
 */
package com.draveto.ui;

import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class FeatureEntry {
    public final String id;
    public final String name;
    final String shortLabel; // upper-case first letter of the name
    final String description;
    final String searchKey;
    final boolean hasSettings;  // true when the feature has its own settings
    private final Supplier<Boolean> enabled;
    private final Consumer<Boolean> setEnabled;

    FeatureEntry(String id, String name, String description, Supplier<Boolean> enabled, Consumer<Boolean> setEnabled, boolean hasSettings) {
        this.id = id;
        this.name = name;
        // An empty name throws StringIndexOutOfBoundsException here.
        this.shortLabel = name.substring(0, 1).toUpperCase(Locale.ROOT);
        this.description = description;
        this.enabled = enabled;
        this.setEnabled = setEnabled;
        // Joining name and id lets a search hit either, e.g. "fps indicator fps_hud".
        this.searchKey = (name + " " + id).toLowerCase(Locale.ROOT);
        this.hasSettings = hasSettings;
    }

    boolean isEnabled() {
        return enabled.get();
    }

    void toggle() {
        // Reads and negates the current value; a null from the supplier fails on unboxing.
        setEnabled.accept(!enabled.get());
    }
}
