// Stand-in for Minecraft's Identifier (net.minecraft.util.Identifier): "namespace:path", value equality.
package net.minecraft;

public record class_2960(String namespace, String path) {
    private static final String PATH_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789_-./";

    public static class_2960 method_60655(String namespace, String path) {
        class_2960 id = new class_2960(namespace, path);
        if (!id.valid()) throw new IllegalArgumentException("Invalid identifier: " + namespace + ":" + path);
        return id;
    }

    public static class_2960 method_60656(String path) { return method_60655("minecraft", path); }

    /** Parses "ns:path" or "path" (namespace minecraft); null when a character is not allowed. */
    public static class_2960 method_12829(String id) {
        // A leading colon leaves an empty namespace and so gives null here, while the game's
        // Identifier falls back to the minecraft namespace.
        int colon = id.indexOf(':');
        class_2960 parsed = colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
        return parsed.valid() ? parsed : null;
    }

    private boolean valid() {
        return !namespace.isEmpty() && namespace.chars().allMatch(c -> PATH_CHARS.indexOf(c) >= 0 && c != '/')
                && path.chars().allMatch(c -> PATH_CHARS.indexOf(c) >= 0);
    }

    public String method_12836() { return namespace; }
    public String method_12832() { return path; }

    @Override
    public String toString() { return namespace + ":" + path; }
}
