// Stand-in for the host mod's MainParticles (host, not rebuilt): only the particle this mod sends.
package com.dragonminez.common.init;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class MainParticles {
    public static final Supplier<ResourceLocation> DIVINE = () -> new ResourceLocation("dragonminez", "divine");

    private MainParticles() {}
}
