// Stand-in for Minecraft's LivingEntity (host, not rebuilt): health, hurt time and the last hurt taken.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public int f_20916_;
    public float maxHealth = 20.0F;
    private float health = 20.0F;
    private float yHeadRot;
    public DamageSource lastHurtSource;

    public LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public float m_21233_() { return maxHealth; }

    public float m_21223_() { return health; }

    public void m_21153_(float health) { this.health = health; }

    public void m_5616_(float yHeadRot) { this.yHeadRot = yHeadRot; }

    /**
     * Takes the full amount and always returns true, while Minecraft applies armour,
     * invulnerability time and death.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        lastHurtSource = source;
        health -= amount;
        return true;
    }
}
