// Stand-in for Minecraft's CreativeModeTabs (host, not rebuilt): the spawn-eggs tab and the other tab keys the host fills.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<?> f_256731_ = tab("spawn_eggs");
    public static final List<ResourceKey<?>> TABS = List.of(tab("building_blocks"), tab("combat"), f_256731_);

    private CreativeModeTabs() {}

    private static ResourceKey<?> tab(String name) {
        return ResourceKey.m_135785_(Registries.CREATIVE_MODE_TAB, new ResourceLocation("minecraft", name));
    }
}
