// Stand-in for the host mod's CustomHair (host, not rebuilt): one hair, by its code.
package com.dragonminez.common.hair;

public record CustomHair(String code) {}
