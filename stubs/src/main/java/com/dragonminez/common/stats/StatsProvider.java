// Stand-in for the host mod's StatsProvider (host, not rebuilt): each entity's own StatsData, empty when it has none.
package com.dragonminez.common.stats;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.util.LazyOptional;

public final class StatsProvider {
    private static final Map<Entity, StatsData> ATTACHED = new WeakHashMap<>();

    private StatsProvider() {}

    public static void attach(Entity entity, StatsData data) { ATTACHED.put(entity, data); }

    public static LazyOptional<StatsData> get(StatsCapability capability, Entity entity) {
        return LazyOptional.of(entity == null ? null : ATTACHED.get(entity));
    }
}
