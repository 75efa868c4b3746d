package com.melrilio.dmzcf.mixin;

import com.melrilio.dmzcf.Sclera;
import com.melrilio.dmzcf.Ssj3Line;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks {@code Character.getRgbEye2Color()} to stash this character's sclera and
 * SSJ3 line colors; {@link DMZSkinLayerMixin} then feeds them to the face layers.
 */
@Mixin(targets = "com.dragonminez.common.stats.character.Character", remap = false)
public class CharacterScleraMixin {

    /**
     * This runs at HEAD on every call to the getter, so the stashed colors are set before the
     * original eye color is returned.
     */
    @Inject(method = "getRgbEye2Color", at = @At("HEAD"), remap = false)
    private void dmzcf$stashSclera(CallbackInfoReturnable<float[]> cir) {
        // The cast goes through Object because the mixin class is not a subtype of Character at
        // compile time.
        com.dragonminez.common.stats.character.Character character =
                (com.dragonminez.common.stats.character.Character) (Object) this;
        Sclera.stashFrom(character);
        Ssj3Line.stashFrom(character);
    }
}
