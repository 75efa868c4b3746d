// Stand-in for the host mod's HairManager (host, not rebuilt): a full-set code holds four hair codes, base|ssj|ssj2|ssj3.
package com.dragonminez.common.hair;

import java.util.Arrays;

public final class HairManager {
    private HairManager() {}

    public static boolean isFullSetCode(String code) { return code.split("\\|", -1).length == 4; }

    public static CustomHair[] fromFullSetCode(String code) {
        return Arrays.stream(code.split("\\|", -1)).map(CustomHair::new).toArray(CustomHair[]::new);
    }
}
