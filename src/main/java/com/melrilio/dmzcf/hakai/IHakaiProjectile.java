package com.melrilio.dmzcf.hakai;

/**
 * Hakai (消滅) state of a {@link com.dragonminez.common.init.entities.ki.AbstractKiProjectile}.
 * Hakai projectiles erase opposing ki projectiles they collide with.
 */
public interface IHakaiProjectile {
    /**
     * HakaiHandler computes the flag only while this returns false, then calls dmzhakai$setHakai.
     */
    boolean dmzhakai$isComputed();
    boolean dmzhakai$isHakai();
    void    dmzhakai$setHakai(boolean v);
}
