/*
 * Extends DMZ's default form generation. When createDefaultFormsForRace finishes for the saiyan
 * race, DmzcfForms is given the forms path to write form files into. When createDefaultStackForms
 * finishes, the factory's own Ultra Instinct and Ultra Ego builders run into a scratch map. Their
 * ultrainstinct and ultraego configs are then renamed to new ultrainstinctx and ultraegox groups,
 * retuned by customize and added to the stack map.
 */
package com.melrilio.dmzcf.mixin;

import com.dragonminez.common.config.FormConfig;
import com.melrilio.dmzcf.DmzcfForms;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.dragonminez.common.config.DefaultFormsFactory", remap = false)
public abstract class DefaultFormsFactoryUIMixin {

    @Shadow public abstract void createDefaultUltraInstinctForms(Path formsPath, Map<String, FormConfig> forms) throws IOException;

    @Shadow public abstract void createDefaultUltraEgoForms(Path formsPath, Map<String, FormConfig> forms) throws IOException;

    @Inject(method = "createDefaultFormsForRace", at = @At("TAIL"), remap = false)
    private void dmzcf$writeSaiyanRegularForms(String raceName, Path formsPath, Map<String, FormConfig> forms, CallbackInfo ci) {
        if ("saiyan".equalsIgnoreCase(raceName)) {
            DmzcfForms.writeFormFilesIfMissing(formsPath);
        }
    }

    @Inject(method = "createDefaultStackForms", at = @At("TAIL"), remap = false)
    private void dmzcf$addUltraForms(Path formsPath, Map<String, FormConfig> forms, CallbackInfo ci) throws IOException {
        // A scratch map keeps the builders' output out of forms, so only the two renamed configs
        // get added. Each builder's failure is swallowed, so one failing does not block the other.
        Map<String, FormConfig> tmp = new HashMap<>();
        try { this.createDefaultUltraInstinctForms(formsPath, tmp); } catch (Throwable ignored) {}
        try { this.createDefaultUltraEgoForms(formsPath, tmp); } catch (Throwable ignored) {}

        FormConfig ui = tmp.get("ultrainstinct");
        // An existing ultrainstinctx entry is kept and the fresh copy dropped; if there is no
        // ultrainstinct config, this step is skipped.
        if (ui != null && !forms.containsKey("ultrainstinctx")) {
            ui.setGroupName("ultrainstinctx");
            ui.setFormType("ultrainstinctx");
            customize(ui, "#E0E0E0",25.0, 25.0, 0.03, 0.06);
            forms.put("ultrainstinctx", ui);
        }

        FormConfig ue = tmp.get("ultraego");
        if (ue != null && !forms.containsKey("ultraegox")) {
            ue.setGroupName("ultraegox");
            ue.setFormType("ultraegox");
            customize(ue, "#66023C", 30.0, 1.0, 0.0, 0.0);
            forms.put("ultraegox", ue);
        }
    }

    /**
     * Rewrites every non-null FormData of cfg in place: eyes and aura take eyeHex, and the stats
     * use masteredMain and masteredVit for the mastered entry but 15 and 1 otherwise. For the UI
     * call, a non-mastered entry gets six stats at 15, vitality 1 and drain 0.03, while the
     * mastered entry gets 25, 25 and 0.06. A null forms map leaves cfg untouched.
     */
    private static void customize(FormConfig cfg, String eyeHex, double masteredMain, double masteredVit, double signDrain, double masteredDrain) {
        if (cfg.getForms() == null) return;
        for (Map.Entry<String, FormConfig.FormData> e : cfg.getForms().entrySet()) {
            String key = e.getKey();
            FormConfig.FormData fd = e.getValue();
            if (fd == null) continue;

            // An entry counts as mastered if either its map key or its own name is "mastered",
            // ignoring case.
            boolean mastered = "mastered".equalsIgnoreCase(key) || (fd.getName() != null && "mastered".equalsIgnoreCase(fd.getName()));

            // Each entry has its own try, so a throw partway leaves that entry with only the
            // earlier setters applied and moves on to the next entry.
            try {
                fd.setEye1Color(eyeHex);
                fd.setEye2Color(eyeHex);

                fd.setStackOnMastery(0.0);

                fd.setHairType("");
                fd.setFormStackable(true);

                fd.setAuraColor(eyeHex);
                fd.setAuraLayer(2);

                double main = mastered ? masteredMain : 15.0;
                double vit = mastered ? masteredVit  : 1.0;
                fd.setStrMultiplier(main);
                fd.setSkpMultiplier(main);
                fd.setStmMultiplier(main);
                fd.setDefMultiplier(main);
                fd.setPwrMultiplier(main);
                fd.setEneMultiplier(main);
                fd.setVitMultiplier(vit);
                // neutral speed multiplier
                fd.setSpeedMultiplier(1.0);

                fd.setStaminaDrain(mastered ? masteredDrain : signDrain);
            } catch (Throwable ignored) {}
        }
    }
}
