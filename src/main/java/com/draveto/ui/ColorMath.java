package com.draveto.ui;

import java.util.HexFormat;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Colour text conversions for the settings widgets. HSV components are all 0..1, and the RGB ints
 * hsvToRgb returns carry no alpha, so callers OR in 0xFF000000 themselves.
 */
@Environment(EnvType.CLIENT)
public final class ColorMath {
    private ColorMath() {
    }

    /** "#RRGGBB" for opaque colours, "#AARRGGBB" for any other alpha. */
    public static String toHex(int color) {
        // The unsigned shift gives the alpha byte as 0..255, so only fully opaque colours drop it:
        // 0xFF12AB34 prints "#12AB34", 0x8012AB34 prints "#8012AB34".
        return (color >>> 24) == 0xFF
                ? String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF)
                : String.format(Locale.ROOT, "#%08X", color);
    }

    /** Six hex digits with an optional '#', returned opaque; anything else gives the fallback. */
    public static int parseRgbHex(String text, int fallback) {
        // One character is allowed for a leading '#', so "#12ab34" and "12ab34" reach the parser,
        // while eight-digit ARGB text gives the fallback.
        Integer parsed = text != null && text.length() - (text.startsWith("#") ? 1 : 0) == 6 ? parseRgbOrArgbHexOrNull(text) : null;
        return parsed != null ? parsed : fallback;
    }

    /** Six hex digits are returned opaque and eight as the ARGB given; an optional '#' leads. */
    public static Integer parseRgbOrArgbHexOrNull(String text) {
        if (text == null) return null;
        String hex = text.startsWith("#") ? text.substring(1) : text;
        // isHexDigit accepts ASCII hex only, so signs and non-Latin digits are rejected.
        if (hex.length() != 6 && hex.length() != 8 || !hex.chars().allMatch(HexFormat::isHexDigit)) return null;
        // Eight digits fill all 32 bits, so a high alpha comes back negative: "FFFFFFFF" is -1.
        int value = HexFormat.fromHexDigits(hex);
        return hex.length() == 6 ? 0xFF000000 | value : value;
    }

    /** Trimmed text as a double; null, unparsable, NaN or infinite text gives the fallback. */
    public static double parseDouble(String text, double fallback) {
        if (text == null) return fallback;
        try {
            double value = Double.parseDouble(text.trim());
            return Double.isFinite(value) ? value : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Locale-independent, and parses back to the same float. */
    public static String formatFloat(float value) {
        return Float.toString(value);
    }

    /** Returns {h, s, v}, each in 0..1; alpha is ignored. */
    public static float[] rgbToHsv(int rgb) {
        float r = (rgb >> 16 & 0xFF) / 255f;
        float g = (rgb >> 8 & 0xFF) / 255f;
        float b = (rgb & 0xFF) / 255f;
        float max = Math.max(r, Math.max(g, b));
        float delta = max - Math.min(r, Math.min(g, b));
        float h;
        if (delta == 0f) h = 0f;
        else if (max == r) h = ((g - b) / delta + 6f) % 6f;
        else if (max == g) h = (b - r) / delta + 2f;
        else h = (r - g) / delta + 4f;
        // Black has max 0, so its saturation is set to 0 rather than dividing by zero.
        return new float[]{h / 6f, max == 0f ? 0f : delta / max, max};
    }

    /** Returns RGB in the low 24 bits with alpha 0; h wraps, so 1 is red again. */
    public static int hsvToRgb(float h, float s, float v) {
        // Only the fractional part of h counts, so 1 and 0 both give sector 0. For example, h =
        // 1/3 gives sector 2 with f = 0.
        float sector = (h - (float) Math.floor(h)) * 6f;
        int i = (int) sector;
        float f = sector - i;
        float p = v * (1f - s);
        float q = v * (1f - s * f);
        float t = v * (1f - s * (1f - f));
        // The % 6 keeps the switch within the six sectors.
        float[] rgb = switch (i % 6) {
            case 0 -> new float[]{v, t, p};
            case 1 -> new float[]{q, v, p};
            case 2 -> new float[]{p, v, t};
            case 3 -> new float[]{p, q, v};
            case 4 -> new float[]{t, p, v};
            default -> new float[]{v, p, q};
        };
        // For example, h = 1/3 with s = v = 1 selects {p, v, t} = {0, 1, 0}, which gives 0x00FF00.
        return Math.round(rgb[0] * 255f) << 16 | Math.round(rgb[1] * 255f) << 8 | Math.round(rgb[2] * 255f);
    }
}
