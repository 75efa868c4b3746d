// Stand-in for the host mod's MastersEntity (host, not rebuilt): a master NPC and its name.
package com.dragonminez.common.init.entities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class MastersEntity extends PathfinderMob {
    public String masterName;

    public MastersEntity(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }

    public String getMasterName() { return masterName; }
}
