// Stand-in for Minecraft's DimensionDataStorage (host, not rebuilt): saved data by id, and the tags saved.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    /** The tags on disk, by id: written by save(), read when an id is first asked for. */
    public final Map<String, CompoundTag> saved = new HashMap<>();
    private final Map<String, SavedData> cache = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String id) {
        return (T) cache.computeIfAbsent(id, k -> saved.containsKey(k) ? load.apply(saved.get(k)) : create.get());
    }

    public void save() {
        cache.forEach((id, data) -> {
            if (data.dirty) saved.put(id, data.m_7176_(new CompoundTag()));
            data.dirty = false;
        });
    }
}
