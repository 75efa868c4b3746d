// Stand-in for Minecraft's Registries (host, not rebuilt): only the registry keys this mod names.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Registries {
    private static final ResourceLocation ROOT = new ResourceLocation("minecraft", "root");
    public static final ResourceKey<?> f_256858_ = new ResourceKey<>(ROOT, new ResourceLocation("minecraft", "dimension"));
    public static final ResourceKey<?> CREATIVE_MODE_TAB = new ResourceKey<>(ROOT, new ResourceLocation("minecraft", "creative_mode_tab"));

    private Registries() {}
}
