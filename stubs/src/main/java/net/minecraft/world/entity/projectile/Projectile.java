// Stand-in for Minecraft's Projectile (host, not rebuilt): its owner.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<?> type, Level level) { super(type, level); }

    /**
     * Returned even once removed, unlike Minecraft.
     */
    public Entity m_19749_() { return owner; }

    public void m_5602_(Entity owner) { this.owner = owner; }
}
