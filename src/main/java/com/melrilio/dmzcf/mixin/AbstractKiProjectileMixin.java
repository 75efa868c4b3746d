package com.melrilio.dmzcf.mixin;

import com.melrilio.dmzcf.hakai.IHakaiProjectile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Adds the Hakai state to every {@code AbstractKiProjectile} via duck typing, so
 * the clash/shatter rules can read it.
 * {@code 0} = not computed yet, {@code 1} = Hakai, {@code 2} = normal. Stored on
 * the projectile instance.
 */
@Mixin(targets = "com.dragonminez.common.init.entities.ki.AbstractKiProjectile", remap = false)
public abstract class AbstractKiProjectileMixin implements IHakaiProjectile {

    /**
     * Zero is the start value for every projectile, and setHakai only ever writes 1 or 2, so once
     * a projectile has been computed it never reads as uncomputed again.
     */
    @Unique
    private byte dmzcf$hakaiState = 0;

    @Override
    public boolean dmzhakai$isComputed() {
        return dmzcf$hakaiState != 0;
    }

    @Override
    public boolean dmzhakai$isHakai() {
        return dmzcf$hakaiState == 1;
    }

    @Override
    public void dmzhakai$setHakai(boolean hakai) {
        dmzcf$hakaiState = (byte) (hakai ? 1 : 2);
    }
}
