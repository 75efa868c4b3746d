// Stand-in for Minecraft's DamageSources (host, not rebuilt): only the mob-attack source this mod uses.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(mob, mob); }
}
