// Stand-in for Minecraft's DyeColor (net.minecraft.util.DyeColor): only the members DraveTo calls.
package net.minecraft;

public enum class_1767 {
    field_7952(0xF0F0F0), field_7946(0xEB8844), field_7958(0xC354CD), field_7951(0x6689D3), field_7947(0xDECF2A), field_7961(0x41CD34), field_7954(0xD88198), field_7944(0x434343),
    field_7967(0xABABAB), field_7955(0x287697), field_7945(0x7B2FBE), field_7966(0x253192), field_7957(0x51301A), field_7942(0x3B511A), field_7964(0xB3312C), field_7963(0x1E1B1B);
    /**
     * Only the firework colour is kept; Minecraft's DyeColor carries other colours too.
     */
    private final int fireworkColor;
    class_1767(int fireworkColor) { this.fireworkColor = fireworkColor; }
    public int method_7790() { return fireworkColor; }
}
