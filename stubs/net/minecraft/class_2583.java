// Stand-in for Minecraft's Style (net.minecraft.text.Style): immutable colour, click and hover events.
package net.minecraft;

public class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null);
    public final Integer color;
    public final class_2558 clickEvent;
    public final class_2568 hoverEvent;

    private class_2583(Integer color, class_2558 clickEvent, class_2568 hoverEvent) {
        this.color = color;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    /**
     * A null colour throws here, while the game's Style accepts null and clears the colour.
     */
    public class_2583 method_27703(class_5251 color) { return new class_2583(color.rgb(), clickEvent, hoverEvent); }
    public class_2583 method_10977(class_124 color) { return new class_2583(color.rgb, clickEvent, hoverEvent); }
    public class_2583 method_10958(class_2558 clickEvent) { return new class_2583(color, clickEvent, hoverEvent); }
    public class_2583 method_10949(class_2568 hoverEvent) { return new class_2583(color, clickEvent, hoverEvent); }
}
