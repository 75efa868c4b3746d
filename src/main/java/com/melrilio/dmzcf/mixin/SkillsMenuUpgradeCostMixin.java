package com.melrilio.dmzcf.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides client-side dos custos de TP mostrados no menu de skills.
 */
@Mixin(targets = "com.dragonminez.client.gui.character.SkillsMenuScreen", remap = false)
public class SkillsMenuUpgradeCostMixin {

    /**
     * Only index 1 is read in this class.
     */
    private static final int[] UIUE = {250000, 500000}; // custos exibidos no menu para UI/UE

    @Inject(method = "getUpgradeCostForTargetLevel", at = @At("HEAD"), cancellable = true, remap = false)
    private void dmzcf$costs(String skillName, int targetLevel, CallbackInfoReturnable<Integer> cir) {
        if (skillName == null) return;

        // Only target level 1 is overridden, and it shows the second entry, 500000. Other target
        // levels keep the original cost.
        if ((skillName.equalsIgnoreCase("ultrainstinctx") || skillName.equalsIgnoreCase("ultraegox"))
                && targetLevel == 1) {
            cir.setReturnValue(UIUE[1]);
            return;
        }

        // SSJ5 (supersaiyanx nivel 4) nao e comprado pelo menu
        if (skillName.equalsIgnoreCase("supersaiyanx") && targetLevel == 4)
            cir.setReturnValue(Integer.MAX_VALUE);
    }
}
