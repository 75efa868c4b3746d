// Stand-in for the host mod's BeamClashManager (host, not rebuilt): two beams clash when they overlap; a shattered minor beam is discarded.
package com.dragonminez.common.combat.clash;

import com.dragonminez.common.init.entities.ki.AbstractKiProjectile;

import net.minecraft.server.level.ServerLevel;

public final class BeamClashManager {
    private BeamClashManager() {}

    public static boolean beamsClash(AbstractKiProjectile beamA, AbstractKiProjectile beamB) {
        return beamA.m_20191_().m_82381_(beamB.m_20191_());
    }

    public static void shatterMinor(ServerLevel level, AbstractKiProjectile minor) { minor.m_146870_(); }
}
