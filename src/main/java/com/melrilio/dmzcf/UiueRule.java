package com.melrilio.dmzcf;

import com.dragonminez.common.stats.StatsCapability;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.StatsProvider;

import net.minecraft.world.entity.Entity;

/**
 * Decides whether a character is in the UI/UE state:
 * {@link #compute} works on a Character, {@link #computeFromEntity}
 * looks the Character up from an entity's stats capability first.
 */
public final class UiueRule {

    public static volatile boolean SUPPRESS = false;

    private UiueRule() {}

    /**
     * Checks whether the character has an active form in the "supersaiyanx"
     * group stacked with an "ultrainstinctx" or "ultraegox" stack form.
     *
     * @param c DM character object. May be null.
     * @return true if the UI/UE state is active.
     */
    public static boolean compute(com.dragonminez.common.stats.character.Character c) {
        try {
            if (c == null) return false;

            // Both an active form and an active stack form are required. A null group name
            // compares false, so it also gives false.
            if (!c.hasActiveForm() || !c.hasActiveStackForm()) return false;

            String stack = c.getActiveStackFormGroup();
            boolean uiue = "ultrainstinctx".equalsIgnoreCase(stack)
                        || "ultraegox".equalsIgnoreCase(stack);

            if (!uiue) return false;

            // Group names compare case-insensitively. The base form must be in "supersaiyanx"
            // whichever of the two stack groups is active.
            return "supersaiyanx".equalsIgnoreCase(c.getActiveFormGroup());
        } catch (Throwable t) {
            // Any exception from the character API counts as not active.
            return false;
        }
    }

    /**
     * Convenience wrapper for callers that have an Entity in hand.
     * One capability lookup, handles the null chain end-to-end.
     */
    public static boolean computeFromEntity(Entity e) {
        try {
            if (e == null) return false;
            StatsData s = StatsProvider.get(StatsCapability.INSTANCE, e).orElse(null);
            // An entity without the stats capability yields an empty optional, so this returns
            // false.
            if (s == null) return false;
            return compute(s.getCharacter());
        } catch (Throwable t) {
            return false;
        }
    }
}
