package com.melrilio.dmzcf.mixin;

import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.skills.Skill;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lado servidor das skills UI/UE e do SSJ5: custos de TP de
 * ultrainstinctx/ultraegox por nivel atual, bloqueio da compra do
 * supersaiyanx no nivel 4 e maxLevel de UI/UE fixo em 2.
 */
@Mixin(targets = "com.dragonminez.common.network.C2S.UpdateSkillC2S", remap = false)
public class UpdateSkillCostMixin {

    /**
     * Indexed by current level: level 0 costs 250000 and level 1 costs 500000.
     */
    private static final int[] UIUE = {250000, 500000}; // custo de TP por nivel atual de UI/UE

    @Inject(method = "refreshRuntimeMaxLevel", at = @At("RETURN"), remap = false)
    private static void dmzcf$fixUiueMax(StatsData data, String skillName, Skill skill, CallbackInfo ci) {
        if (skillName == null) return;
        // Applied after the original refresh, so it overrides the original max level. A max of 2
        // matches the two cost entries.
        if (skillName.equalsIgnoreCase("ultrainstinctx") || skillName.equalsIgnoreCase("ultraegox"))
            skill.setMaxLevel(2);
    }

    /*
     * cost == -1 bloqueia a compra.
     */
    @Inject(method = "computeTpCost", at = @At("HEAD"), cancellable = true, remap = false)
    private static void dmzcf$costs(StatsData data, String skillName, int currentLevel,
                                    CallbackInfoReturnable<Integer> cir) {
        if (skillName == null) return;
        // Only buying from level 4 is blocked. Reaching level 4 keeps the normal cost.
        if (skillName.equalsIgnoreCase("supersaiyanx") && currentLevel == 4) {
            // SuperSaiyan5 -> bloqueada na compra por TP
            cir.setReturnValue(-1);
            return;
        }
        if (skillName.equalsIgnoreCase("ultrainstinctx") || skillName.equalsIgnoreCase("ultraegox")) {
            // A negative level or level 2 and above keeps the original computed cost.
            if (currentLevel >= 0 && currentLevel < UIUE.length) // fora da tabela -> custo original
                cir.setReturnValue(UIUE[currentLevel]);
        }
    }
}
