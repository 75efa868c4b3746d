package com.melrilio.dmzcf;

import com.dragonminez.common.config.FormConfig;
import com.dragonminez.common.stats.StatsCapability;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.StatsProvider;
import com.dragonminez.common.util.TransformationsHelper;

import net.minecraft.world.entity.player.Player;

/**
 * Deteccao centralizada do tier Rose e das cores (cabelo/olhos/aura/corpo) de cada tier.
 */
public final class RoseRule {

    private RoseRule() {}

    /** 0 = sem Rose, 1 = blue, 2 = blueevolution. Tier 2 usa as cores EVO, o resto as BASE. */
    public static int TIER = 0;

    private static final float[] HAIR_BASE   = rgb(156, 0, 60);
    private static final float[] EYE_BASE    = rgb(156, 0, 60);
    private static final float[] AURA_BASE   = rgb(142, 0, 189);
    private static final float[] XAURA_BASE  = rgb(156, 0, 60);
    private static final float[] BODY_BASE   = rgb(156, 0, 60);
    private static final float[] HAIR_EVO    = rgb(117, 0, 45);
    private static final float[] EYE_EVO     = rgb(117, 0, 45);
    private static final float[] AURA_EVO    = rgb(71, 0, 0);
    private static final float[] XAURA_EVO   = rgb(117, 0, 45);
    private static final float[] BODY_EVO    = rgb(117, 0, 45);

    /** Indice da camada extra de aura. */
    public static final int EXTRA_AURA_LAYER = 1;
    /** Tipo da camada extra de aura. */
    public static final String EXTRA_AURA_TYPE = "kakarot";

    private static float[] rgb(int r, int g, int b) {
        // Channels are scaled to 0..1; for example, 156 becomes about 0.612.
        return new float[]{ r / 255f, g / 255f, b / 255f };
    }

    /**
     * Tier Rose do player: so com o efeito divine_ki. Carregando -> tier do proximo form
     * disponivel; ja transformado no grupo godx -> tier do form ativo; senao 0.
     */
    public static int computeFromEntity(Player p) {
        if (p == null) return 0;
        // A player without the stats capability never has a Rose tier.
        StatsData d = StatsProvider.get(StatsCapability.INSTANCE, p).orElse(null);
        // divine_ki is required for any tier; without it the result is 0 even while in blue.
        if (d == null || d.getEffects() == null || !d.getEffects().hasEffect("divine_ki")) return 0;
        com.dragonminez.common.stats.character.Character ch = d.getCharacter();
        if (ch == null) return 0;
        // 1) carregando: vale o tier do proximo form.
        if (d.getStatus() != null && d.getStatus().isActionCharging()) {
            // Charging takes precedence. A next form that is not Rose falls through to the
            // active-form check.
            FormConfig.FormData next = TransformationsHelper.getNextAvailableForm(d);
            if (next != null) {
                int t = tierOf(next.getName());
                if (t > 0) return t;
            }
        }
        // 2) ja transformado no grupo godx.
        if (ch.hasActiveForm() && "godx".equalsIgnoreCase(ch.getActiveFormGroup())) {
            int t = tierOf(ch.getActiveForm());
            if (t > 0) return t;
        }
        return 0;
    }

    /** Tier Rose por NOME de forma (blue=1, blueevolution=2), 0 se nao e Rose. */
    private static int tierOf(String form) {
        if ("blueevolution".equalsIgnoreCase(form)) return 2;
        if ("blue".equalsIgnoreCase(form))          return 1;
        return 0;
    }

    /**
     * Reads TIER as assigned by callers; computeFromEntity only returns a tier and never writes
     * it. Any value other than 2, including 0, gives the base colors.
     */
    public static float[] hair() { return TIER == 2 ? HAIR_EVO : HAIR_BASE; }
    public static float[] eye()  { return TIER == 2 ? EYE_EVO  : EYE_BASE;  }
    public static float[] aura() { return TIER == 2 ? AURA_EVO : AURA_BASE; }
    public static float[] body() { return TIER == 2 ? BODY_EVO : BODY_BASE; }
    /** Cor da camada extra de aura. */
    public static float[] extraAura() { return TIER == 2 ? XAURA_EVO : XAURA_BASE; }
    /** Cor da aura em hex. */
    public static String auraHex()      { return TIER == 2 ? "#470000" : "#8E00BD"; }
    /** Cor da camada extra de aura em hex. */
    public static String extraAuraHex() { return TIER == 2 ? "#75002D" : "#9C003C"; }
    /** Form da familia Rose? blue ou blueevolution. */
    public static boolean isRoseForm(String formName) {
        return "blue".equalsIgnoreCase(formName) || "blueevolution".equalsIgnoreCase(formName);
    }
}
