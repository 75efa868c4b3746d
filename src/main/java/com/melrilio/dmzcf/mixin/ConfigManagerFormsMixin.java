/*
 * Hooks the return of three ConfigManager getters and hands each returned config object to a
 * DmzcfForms helper without replacing the return value, so any change has to be made on that
 * object in place. Only the race-character lookup is filtered: its result reaches the helper only
 * when the race name is saiyan.
 */
package com.melrilio.dmzcf.mixin;

import com.dragonminez.common.config.FormConfig;
import com.dragonminez.common.config.RaceCharacterConfig;
import com.dragonminez.common.config.SkillsConfig;
import com.melrilio.dmzcf.DmzcfForms;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.dragonminez.common.config.ConfigManager", remap = false)
public class ConfigManagerFormsMixin {
    @Inject(method = "getSkillsConfig", at = @At("RETURN"), remap = false)
    private static void dmzcf$skills(CallbackInfoReturnable<SkillsConfig> cir) {
        DmzcfForms.ensureSkills(cir.getReturnValue());
    }

    @Inject(method = "getRaceCharacter", at = @At("RETURN"), remap = false)
    private static void dmzcf$char(String raceName, CallbackInfoReturnable<RaceCharacterConfig> cir) {
        // The null check comes first because equalsIgnoreCase is called on raceName itself;
        // "Saiyan" and "SAIYAN" both match.
        if (raceName != null && raceName.equalsIgnoreCase("saiyan")) {
            DmzcfForms.ensureCosts(cir.getReturnValue());
        }
    }

    @Inject(method = "getAllForms", at = @At("RETURN"), remap = false)
    private static void dmzcf$forms(CallbackInfoReturnable<Map<String, Map<String, FormConfig>>> cir) {
        DmzcfForms.ensureForms(cir.getReturnValue());
    }
}
