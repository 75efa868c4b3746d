package com.melrilio.dmzcf.mixin;

import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.config.RaceCharacterConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Nivel maximo de godx/ultimatex = quantidade de custos de TP definida em
 * formSkillTpCosts da raca saiyan. Sem valores: ultimatex 2, godx 3.
 */
@Mixin(targets = "com.dragonminez.common.stats.skills.Skills", remap = false)
public class SkillsFormMaxLevelMixin {

    /**
     * Runs first and always cancels for godx and ultimatex. The original calculation never runs
     * for them.
     */
    @Inject(method = "calculateMaxLevel", at = @At("HEAD"), cancellable = true, remap = false)
    private void dmzcf$formMax(String skillName, CallbackInfoReturnable<Integer> cir) {
        if (skillName == null) return;
        String s = skillName.toLowerCase();
        if (!s.equals("godx") && !s.equals("ultimatex")) return; // demais skills -> original

        // Always reads the saiyan race config, whatever the player's race.
        RaceCharacterConfig cfg = ConfigManager.getRaceCharacter("saiyan");
        if (cfg != null) {
            Integer[] prices = cfg.getFormSkillTpCosts(skillName);
            if (prices != null && prices.length > 0) {
                // The max level equals the number of prices, so three configured prices give max
                // level 3. A null or empty array falls back to the defaults.
                cir.setReturnValue(prices.length);
                return;
            }
        }
        // Sem preco em formSkillTpCosts: valor padrao por forma.
        cir.setReturnValue(s.equals("ultimatex") ? 2 : 3);
    }
}
