// Stand-in for Forge's BuildCreativeModeTabContentsEvent (host, not rebuilt): one tab and the items given to it.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<?> tab;
    public final List<Item> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<?> tab) { this.tab = tab; }

    public ResourceKey<?> getTabKey() { return tab; }

    public void accept(Supplier<? extends Item> item) { entries.add(item.get()); }
}
