// Stand-in for Minecraft's MutableText (net.minecraft.text.MutableText): literal or translatable content,
// a style and appended siblings. getString() joins them, translating keys through class_2588.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String literal;
    private final class_2588 translatable;
    public final List<class_2561> siblings = new ArrayList<>();
    public class_2583 style = class_2583.field_24360;

    class_5250(String literal, class_2588 translatable) {
        this.literal = literal;
        this.translatable = translatable;
    }

    /**
     * A literal gives an empty content with no text here, unlike the game, whose literal content
     * holds the string.
     */
    public class_7417 method_10851() { return translatable != null ? translatable : new class_7417() {}; }

    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, translatable);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    public String getString() {
        StringBuilder sb = new StringBuilder(translatable != null ? translatable.translate() : literal);
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    public class_5250 method_10852(class_2561 text) { siblings.add(text); return this; }
    public class_5250 method_27693(String text) { return method_10852(class_2561.method_43470(text)); }
    public class_5250 method_10862(class_2583 style) { this.style = style; return this; }
    public class_5250 method_27692(class_124 formatting) { return method_10862(style.method_10977(formatting)); }

    /**
     * This gives the plain string; the game's toString prints a debug form with content, siblings
     * and style.
     */
    @Override
    public String toString() { return getString(); }
}
