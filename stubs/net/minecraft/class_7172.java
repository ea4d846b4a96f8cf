// Stand-in for Minecraft's SimpleOption (net.minecraft.client.option.SimpleOption): a named value.
package net.minecraft;

public final class class_7172<T> {
    private final class_2561 field_38280;
    private T value;

    public class_7172(String key, T value) {
        this.field_38280 = class_2561.method_43471(key);
        this.value = value;
    }

    public T method_41753() { return value; }
    /**
     * This sets the value without validation or a change callback, unlike the game's option.
     */
    public void method_41748(T value) { this.value = value; }
}
