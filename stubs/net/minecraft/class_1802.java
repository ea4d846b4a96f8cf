// Stand-in for Minecraft's Items (net.minecraft.item.Items (every field below is `static final class_1792`)): only the members DraveTo calls.
// Each item is registered in class_7923.field_41178 under its vanilla id and added to its item tags.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792());
    public static final class_1792 field_8270 = register("grass_block", new class_1747(new class_2248("grass_block", new class_3620(0x7FB238), true)));
    public static final class_1792 field_8477 = register("diamond", new class_1792());
    public static final class_1792 field_8634 = register("ender_pearl", new class_1792());
    public static final class_1792 field_8802 = register("diamond_sword", new class_1792(1561), class_3489.field_42611);
    public static final class_1792 field_8805 = register("diamond_helmet", new class_1792(363), class_3489.field_48297);
    public static final class_1792 field_8058 = register("diamond_chestplate", new class_1792(528), class_3489.field_48296);
    public static final class_1792 field_8348 = register("diamond_leggings", new class_1792(495), class_3489.field_48295);
    public static final class_1792 field_8285 = register("diamond_boots", new class_1792(429), class_3489.field_48294);
    public static final class_1792 field_8545 = shulkerBox("shulker_box", null);
    public static final class_1792 field_8722 = shulkerBox("white_shulker_box", class_1767.field_7952);
    public static final class_1792 field_8380 = shulkerBox("orange_shulker_box", class_1767.field_7946);
    public static final class_1792 field_8050 = shulkerBox("magenta_shulker_box", class_1767.field_7958);
    public static final class_1792 field_8829 = shulkerBox("light_blue_shulker_box", class_1767.field_7951);
    public static final class_1792 field_8271 = shulkerBox("yellow_shulker_box", class_1767.field_7947);
    public static final class_1792 field_8548 = shulkerBox("lime_shulker_box", class_1767.field_7961);
    public static final class_1792 field_8520 = shulkerBox("pink_shulker_box", class_1767.field_7954);
    public static final class_1792 field_8627 = shulkerBox("gray_shulker_box", class_1767.field_7944);
    public static final class_1792 field_8451 = shulkerBox("light_gray_shulker_box", class_1767.field_7967);
    public static final class_1792 field_8213 = shulkerBox("cyan_shulker_box", class_1767.field_7955);
    public static final class_1792 field_8816 = shulkerBox("purple_shulker_box", class_1767.field_7945);
    public static final class_1792 field_8350 = shulkerBox("blue_shulker_box", class_1767.field_7966);
    public static final class_1792 field_8584 = shulkerBox("brown_shulker_box", class_1767.field_7957);
    public static final class_1792 field_8461 = shulkerBox("green_shulker_box", class_1767.field_7942);
    public static final class_1792 field_8676 = shulkerBox("red_shulker_box", class_1767.field_7964);
    public static final class_1792 field_8268 = shulkerBox("black_shulker_box", class_1767.field_7963);

    @SafeVarargs
    private static class_1792 register(String path, class_1792 item, class_6862<class_1792>... tags) {
        ((class_2378.Simple<class_1792>) class_7923.field_41178).register(path, item);
        // Tag membership is fixed here when the item is registered. In Minecraft, item tags are
        // loaded from data and bound later, so a stack's tag check depends on the loaded data
        // rather than on this list.
        item.tags.addAll(java.util.List.of(tags));
        return item;
    }
    private static class_1792 shulkerBox(String path, class_1767 color) { return register(path, new class_1747(new class_2480(path, color))); }
    public class_1802() {}
}
