package com.draveto.ui.settings;

import java.util.function.Consumer;
import java.util.function.DoubleFunction;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Declarative description of a single editable setting. Fields are collected in a
 * {@code SettingGroup}; the renderer does all layout and event plumbing, so the consumer never
 * touches widget geometry.
 *
 * <p>Widget types are sealed; each permitted record maps to one widget kind in the renderer.
 */
@Environment(EnvType.CLIENT)
public sealed interface SettingField
        permits SettingField.Toggle,
                SettingField.IntSlider,
                SettingField.FloatSlider,
                SettingField.ColorField,
                SettingField.TextField,
                SettingField.Custom {

    /**
     * Shown above non-toggle widgets by the renderer.
     */
    String label();

    String description();

    /** Boolean toggle: checkbox state stores into a {@link Boolean} via {@code Consumer}. */
    @Environment(EnvType.CLIENT)
    record Toggle(String label, String description,
                  Supplier<Boolean> get, Consumer<Boolean> set) implements SettingField {}

    /** Integer slider. Values are rounded to the nearest integer. */
    @Environment(EnvType.CLIENT)
    record IntSlider(String label, String description,
                     int min, int max,
                     Supplier<Integer> get, Consumer<Integer> set,
                     IntFunction<String> format) implements SettingField {}

    /** Float slider. Stored and read as {@code double}. */
    @Environment(EnvType.CLIENT)
    record FloatSlider(String label, String description,
                        double min, double max,
                        Supplier<Double> get, Consumer<Double> set,
                        DoubleFunction<String> format) implements SettingField {}

    /** Color value, edited through a {@link ColorFieldWidget}. */
    @Environment(EnvType.CLIENT)
    record ColorField(String label, String description,
                      Supplier<Integer> get, Consumer<Integer> set,
                      boolean allowAlpha) implements SettingField {}

    /** Single-line text input with a consumer-supplied {@code validate} rule. */
    @Environment(EnvType.CLIENT)
    record TextField(String label, String description,
                     String hint,
                     Supplier<String> get, Consumer<String> set,
                     Function<String, Boolean> validate) implements SettingField {}

    /**
     * Escape hatch for anything the declarative widgets can't express. The consumer supplies a
     * self-contained {@link CustomWidget} that owns its own layout, rendering, and input handling.
     * The settings library only embeds it in the scrollable panel and forwards the relevant events.
     */
    @Environment(EnvType.CLIENT)
    record Custom(String label, String description, CustomWidget widget) implements SettingField {}
}
