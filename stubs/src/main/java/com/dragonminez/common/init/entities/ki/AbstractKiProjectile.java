// Stand-in for the host mod's AbstractKiProjectile (host, not rebuilt): a ki projectile, its technique and three colours.
package com.dragonminez.common.init.entities.ki;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public abstract class AbstractKiProjectile extends Projectile {
    private final String techniqueId;
    public final int[] colors = new int[3];

    protected AbstractKiProjectile(Level level, String techniqueId) {
        super(null, level);
        this.techniqueId = techniqueId;
    }

    public String getTechniqueId() { return techniqueId; }

    public void setColors(int interior, int exterior, int outline) {
        colors[0] = interior;
        colors[1] = exterior;
        colors[2] = outline;
    }
}
