// Stand-in for the host mod's TechniqueDispatcher (host, not rebuilt): fires a ki attack as a projectile facing where its owner faces, in the technique's colours.
package com.dragonminez.common.stats.techniques;

import com.dragonminez.common.init.entities.ki.AbstractKiProjectile;
import com.dragonminez.common.stats.StatsData;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class TechniqueDispatcher {
    private TechniqueDispatcher() {}

    public static boolean executeKiAttack(LivingEntity owner, Level level, KiAttackData data, StatsData statsData,
                                          float chargeMultiplier) {
        AbstractKiProjectile ki = new AbstractKiProjectile(level, data.getId()) {};
        ki.m_5602_(owner);
        ki.m_7678_(owner.m_20185_(), owner.m_20186_() + owner.m_20192_(), owner.m_20189_(),
                owner.m_146908_(), owner.m_146909_());
        ki.setColors(data.getColorInterior(), data.getColorExterior(), data.getColorOutline());
        return level.m_7967_(ki);
    }
}
