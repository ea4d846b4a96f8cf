// Stand-in for Minecraft's TranslatableTextContent (net.minecraft.text.TranslatableTextContent): its key,
// translated through LANGUAGE when an entry is there (the game's language file), else shown as the key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2588 implements class_7417 {
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String key;

    public class_2588(String key) { this.key = key; }

    public String method_11022() { return key; }
    String translate() { return LANGUAGE.getOrDefault(key, key); }
}
