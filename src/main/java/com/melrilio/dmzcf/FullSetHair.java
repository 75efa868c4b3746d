package com.melrilio.dmzcf;

import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.config.FormConfig;
import com.dragonminez.common.hair.CustomHair;
import com.dragonminez.common.hair.HairManager;

/**
 * FULL SET do cabelo por form, a partir do codigo de cabelo forcado do form, LEITURA SO.
 *
 * Um codigo full set contem os 4 tipos (base|ssj|ssj2|ssj3); aqui resolvemos o set
 * e devolvemos a entrada do TIPO atual do form.
 *
 * Slot = formData.getHairType() -> indice: base=0, ssj=1, ssj2=2, ssj3=3.
 *
 * Usa o parser do motor (HairManager.fromFullSetCode / isFullSetCode). Zero escrita.
 */
public final class FullSetHair {

    private FullSetHair() {}

    /** hairType ("base"/"ssj"/"ssj2"/"ssj3") -> indice no set de 4. -1 se desconhecido. */
    private static int slotFor(String hairType) {
        if (hairType == null) return -1;
        switch (hairType.toLowerCase()) {
            case "base": return 0;
            case "ssj":  return 1;
            case "ssj2": return 2;
            case "ssj3": return 3;
            default:     return -1; // desconhecido -> nao sobrescreve
        }
    }

    /** Resolve o CustomHair (tipo atual do set de 4) de UM FormData. null se nao se aplica. */
    private static CustomHair pick(FormConfig.FormData fd) {
        if (fd == null) return null;
        try {
            if (!Boolean.TRUE.equals(fd.hasHairCodeOverride())) return null; // SO quando o form tem override
            String code = fd.getForcedHairCode();
            // Only full set codes apply; a single-hair code returns null so the caller keeps its
            // own hair.
            if (code == null || !HairManager.isFullSetCode(code)) return null;
            int idx = slotFor(fd.getHairType());
            if (idx < 0) return null;
            CustomHair[] set = HairManager.fromFullSetCode(code);
            // Guards against a parsed set shorter than the four slots.
            if (set == null || idx >= set.length) return null;
            return set[idx];
        } catch (Throwable t) {
            // Any parser error is treated as not applicable, never propagated to rendering.
            return null;
        }
    }

    /**
     * Hair do form dado, no grupo da raca do personagem. null -> no-op.
     */
    public static CustomHair forForm(com.dragonminez.common.stats.character.Character c, String group, String formName) {
        try {
            if (c == null) return null;
            // The group is resolved under the character's race, so the same group name can give
            // different hair per race.
            FormConfig cfg = ConfigManager.getFormGroup(c.getRaceName(), group);
            if (cfg == null) return null;
            return pick(cfg.getForm(formName));
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Hair do form de STACK dado. null -> no-op.
     */
    public static CustomHair forStack(String group, String formName) {
        try {
            // Stack groups are looked up without a race.
            FormConfig cfg = ConfigManager.getStackFormGroup(group);
            if (cfg == null) return null;
            return pick(cfg.getForm(formName));
        } catch (Throwable t) {
            return null;
        }
    }
}
