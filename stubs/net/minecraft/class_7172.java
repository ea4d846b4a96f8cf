// Stand-in for Minecraft's SimpleOption (net.minecraft.client.option.SimpleOption): only the members DraveTo calls.
package net.minecraft;

public final class class_7172<T> {
    public T method_41753() { return null; }
    public void method_41748(T value) {}
    public class_2561 field_38280;
    public class_7172() {}
}
