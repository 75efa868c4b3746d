package com.melrilio.dmzcf.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persistent once-per-world flag for the Goku Black spawn, stored in the
 * data storage of the given level so it survives restarts.
 */
public class GokuBlackSpawnData extends SavedData {

    /**
     * Storage key. Renaming it makes existing worlds lose the flag and spawn the NPC again.
     */
    private static final String ID = "dmzcf_goku_black";

    public boolean spawned = false;

    public static GokuBlackSpawnData get(ServerLevel level) {
        // Loads the stored tag on first access, or creates a fresh instance with spawned = false.
        return level.m_8895_().m_164861_(GokuBlackSpawnData::load, GokuBlackSpawnData::new, ID);
    }

    public static GokuBlackSpawnData load(CompoundTag tag) {
        GokuBlackSpawnData data = new GokuBlackSpawnData();
        data.spawned = tag.m_128471_("spawned");
        return data;
    }

    /**
     * Callers must mark the data dirty after changing spawned, or this is not written.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("spawned", spawned);
        return tag;
    }
}
