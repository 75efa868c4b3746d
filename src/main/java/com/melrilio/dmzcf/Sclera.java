package com.melrilio.dmzcf;

import com.dragonminez.common.config.FormConfig;

/**
 * Pending da cor de esclera por FORM, vinda de bodyColor3.
 * Se a form NAO tem bodyColor3 configurada -> null (cor do corpo).
 *
 * Stash-then-apply: stashFrom guarda a cor; quem aplica consome PENDING.
 */
public final class Sclera {

    private Sclera() {}

    /** RGB 0..1 da esclera pro proximo apply, ou null = cor do corpo. */
    public static float[] PENDING = null;

    /** Recalcula PENDING sempre: stack primeiro, depois a form ativa. */
    public static void stashFrom(com.dragonminez.common.stats.character.Character c) {
        // A null character also clears any stale PENDING from a previous call.
        if (c == null) { PENDING = null; return; }
        float[] r = fromForm(c.getActiveStackFormData());
        // The active form is consulted only when the stack form is absent or has no bodyColor3.
        if (r == null) r = fromForm(c.getActiveFormData());
        PENDING = r;
    }

    private static float[] fromForm(FormConfig.FormData f) {
        if (f == null) return null;
        String hex = f.getBodyColor3();
        if (hex == null || hex.isEmpty()) return null;
        return f.getRgbBodyColor3();
    }
}
