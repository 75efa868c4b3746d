// Stand-in for Forge's ForgeRegistry (host, not rebuilt): a named registry of entries by location.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    public final String name;
    public final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public ForgeRegistry(String name) { this.name = name; }

    public V getValue(ResourceLocation id) { return entries.get(id); }

    public void register(ResourceLocation id, V value) { entries.put(id, value); }
}
