// Stand-in for the host mod's ColorUtils (host, not rebuilt): "#RRGGBB" to RGB in 0..1.
package com.dragonminez.client.util;

public final class ColorUtils {
    private ColorUtils() {}

    public static float[] hexToRgb(String hex) {
        int rgb = Integer.parseInt(hex.startsWith("#") ? hex.substring(1) : hex, 16);
        return new float[] { (rgb >> 16 & 0xFF) / 255f, (rgb >> 8 & 0xFF) / 255f, (rgb & 0xFF) / 255f };
    }
}
