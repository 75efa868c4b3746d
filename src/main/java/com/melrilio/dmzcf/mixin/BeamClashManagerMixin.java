package com.melrilio.dmzcf.mixin;

import com.dragonminez.common.init.entities.ki.AbstractKiProjectile;
import com.melrilio.dmzcf.hakai.IHakaiProjectile;

import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.dragonminez.common.combat.clash.BeamClashManager", remap = false)
public abstract class BeamClashManagerMixin {

    /**
     * A Hakai beam does not struggle with non-Hakai beams: any Hakai-vs-normal
     * pairing is reported as not clashing (checked before DMZ's own logic).
     */
    @Inject(method = "beamsClash", at = @At("HEAD"), cancellable = true, remap = false)
    private static void dmzcf$hakaiNoStruggle(AbstractKiProjectile beamA, AbstractKiProjectile beamB,
                                              CallbackInfoReturnable<Boolean> cir) {
        // A projectile without the interface counts as non-Hakai. So does one whose state was
        // never computed, because isHakai is true only for state 1.
        boolean hakaiA = beamA instanceof IHakaiProjectile h && h.dmzhakai$isHakai();
        boolean hakaiB = beamB instanceof IHakaiProjectile h && h.dmzhakai$isHakai();
        // XOR forces only a mixed pair to false. Hakai against Hakai, and normal against normal,
        // fall through to DMZ's own check.
        if (hakaiA ^ hakaiB) {
            cir.setReturnValue(Boolean.FALSE);
        }
    }

    /** A Hakai beam is never shattered as the minor beam. */
    @Inject(method = "shatterMinor", at = @At("HEAD"), cancellable = true, remap = false)
    private static void dmzcf$protectHakai(ServerLevel level, AbstractKiProjectile minor, CallbackInfo ci) {
        if (minor instanceof IHakaiProjectile h && h.dmzhakai$isHakai()) {
            // Cancelling skips the whole shatter, so a Hakai minor beam stays alive.
            ci.cancel();
        }
    }
}
