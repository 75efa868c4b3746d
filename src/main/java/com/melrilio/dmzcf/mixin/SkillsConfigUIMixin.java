package com.melrilio.dmzcf.mixin;

import com.dragonminez.common.config.SkillsConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Ajustes do SkillsConfig para as formas do pack:
 *
 * 1. getSkillCosts da custos 250k/500k a ultrainstinctx/ultraegox quando
 *    a config nao define nenhum.
 * 2. getFormSkills garante supersaiyanx, godx e ultimatex na lista.
 * 3. getSkillOfferings registra o Toribot como mestre de godx, ultimatex e UI/UE.
 * 4. getStackSkills garante ultrainstinctx e ultraegox como skills de pilha.
 */
@Mixin(targets = "com.dragonminez.common.config.SkillsConfig", remap = false)
public class SkillsConfigUIMixin {

    /**
     * Builds a new mutable list on each call, so a caller changing it cannot alter later results.
     * Level costs are 250000 then 500000.
     */
    private static SkillsConfig.SkillCosts dmzcf$uiueCosts() {
        return new SkillsConfig.SkillCosts(new ArrayList<>(Arrays.asList(250000, 500000)));
    }

    /**
     * So substitui quando nao ha custos definidos para a skill.
     */
    @Inject(method = "getSkillCosts", at = @At("RETURN"), remap = false, cancellable = true)
    private void dmzcf$skillCosts(String skillName, CallbackInfoReturnable<SkillsConfig.SkillCosts> cir) {
        // This runs on return, so configured costs win. Only a null SkillCosts, a null list or an
        // empty list is replaced.
        if (skillName == null) return;
        // Lowercasing makes the name match case-insensitively.
        String s = skillName.toLowerCase();
        if (!s.equals("ultrainstinctx") && !s.equals("ultraegox")) return;
        SkillsConfig.SkillCosts cur = cir.getReturnValue();
        if (cur == null || cur.getCosts() == null || cur.getCosts().isEmpty()) {
            cir.setReturnValue(dmzcf$uiueCosts());
        }
    }

    @Inject(method = "getFormSkills", at = @At("RETURN"), remap = false, cancellable = true)
    private void dmzcf$formSkills(CallbackInfoReturnable<List<String>> cir) {
        List<String> list = cir.getReturnValue();
        if (list == null) return;
        // Se a lista for imutavel (add lanca UOE), reconstroi como ArrayList novo.
        boolean allPresent = true;
        // The list is left untouched when all three names are already present.
        for (String w : new String[]{"supersaiyanx", "godx", "ultimatex"}) {
            if (!list.contains(w)) { allPresent = false; break; }
        }
        if (allPresent) return;
        try {
            // In-place adds change the list the config returned, so later calls see the names too.
            // Missing names go to the end in this fixed order.
            for (String w : new String[]{"supersaiyanx", "godx", "ultimatex"}) {
                if (!list.contains(w)) list.add(w);
            }
        } catch (UnsupportedOperationException e) {
            // The copy keeps the original order and appends only the missing names. The return
            // value is replaced only on this path.
            List<String> m = new ArrayList<>(list);
            for (String w : new String[]{"supersaiyanx", "godx", "ultimatex"}) {
                if (!m.contains(w)) m.add(w);
            }
            cir.setReturnValue(m);
        }
    }

    @Inject(method = "getSkillOfferings", at = @At("RETURN"), remap = false, cancellable = true)
    private void dmzcf$toribotOfferings(CallbackInfoReturnable<Map<String, List<String>>> cir) {
        Map<String, List<String>> map = cir.getReturnValue();
        // An existing "toribot" entry is kept as configured, even if it lacks these forms.
        if (map == null || map.containsKey("toribot")) return;
        // Wrapped in a new ArrayList below, so the stored list is mutable.
        List<String> forms = Arrays.asList("godx", "ultimatex", "ultrainstinctx", "ultraegox");
        // mapa imutavel: put lanca UOE — recopia em HashMap mutavel
        try {
            // A successful put changes the returned map itself, not a copy.
            map.put("toribot", new ArrayList<>(forms));
        } catch (UnsupportedOperationException e) {
            Map<String, List<String>> m = new HashMap<>(map);
            m.put("toribot", new ArrayList<>(forms));
            cir.setReturnValue(m);
        }
    }

    /**
     * Adiciona as variantes "x" (ultrainstinctx, ultraegox) as skills de pilha.
     * Idempotente via contains; lista imutavel e recopiada em ArrayList.
     */
    @Inject(method = "getStackSkills", at = @At("RETURN"), remap = false, cancellable = true)
    private void dmzcf$stackSkills(CallbackInfoReturnable<List<String>> cir) {
        List<String> list = cir.getReturnValue();
        if (list == null) return;
        // Both names already present means nothing changes, which keeps repeated calls free of
        // duplicates.
        if (list.contains("ultrainstinctx") && list.contains("ultraegox")) return;
        try {
            if (!list.contains("ultrainstinctx")) list.add("ultrainstinctx");
            if (!list.contains("ultraegox")) list.add("ultraegox");
        } catch (UnsupportedOperationException e) {
            // Only when the list rejects adds is a copy returned instead of the original list.
            List<String> m = new ArrayList<>(list);
            if (!m.contains("ultrainstinctx")) m.add("ultrainstinctx");
            if (!m.contains("ultraegox")) m.add("ultraegox");
            cir.setReturnValue(m);
        }
    }
}
