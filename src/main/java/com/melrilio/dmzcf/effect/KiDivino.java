package com.melrilio.dmzcf.effect;

import com.dragonminez.common.network.NetworkHandler;
import com.dragonminez.common.network.S2C.StatsSyncS2C;
import com.dragonminez.common.stats.StatsCapability;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.StatsProvider;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Controls the {@code divine_ki} effect held in a player's
 * {@link StatsData#getEffects() effects} storage. It is granted with duration
 * {@code -1} and cleared only through {@link #remove}.
 *
 * <p>Every change is followed by a {@link StatsSyncS2C} so the client sees it
 * without a relog.</p>
 */
public final class KiDivino {

    /** Effect id. */
    public static final String EFFECT = "divine_ki";

    private KiDivino() {}

    /**
     * Returns null when the player has no stats capability; every caller checks for that before
     * touching effects.
     */
    private static StatsData stats(Player player) {
        return StatsProvider.get(StatsCapability.INSTANCE, player).orElse(null);
    }

    /** @return whether this player currently carries {@code divine_ki}. */
    public static boolean has(Player player) {
        StatsData s = stats(player);
        return s != null && s.getEffects() != null && s.getEffects().hasEffect(EFFECT);
    }

    /** Grants {@code divine_ki}. Feedback is sent to the player; no-op if already held. */
    public static void grant(ServerPlayer player) {
        StatsData s = stats(player);
        // Missing capability or effects storage returns silently, with no feedback message, unlike
        // the already-held case below.
        if (s == null || s.getEffects() == null) return;
        if (s.getEffects().hasEffect(EFFECT)) {
            player.m_5661_(Component.m_237115_("message.dmzcustomforms.kidivino.already"), true);
            return;
        }
        // Strength 1.0, duration -1. The sync must follow the change, or clients keep the old
        // effect set.
        s.getEffects().addEffect(EFFECT, 1.0, -1);
        NetworkHandler.sendToTrackingEntityAndSelf(new StatsSyncS2C(player), player);
        player.m_5661_(Component.m_237115_("message.dmzcustomforms.kidivino.granted"), true);
    }

    /** Removes {@code divine_ki}. Feedback is sent to the player; no-op if not held. */
    public static void remove(ServerPlayer player) {
        StatsData s = stats(player);
        if (s == null || s.getEffects() == null) return;
        if (!s.getEffects().hasEffect(EFFECT)) {
            player.m_5661_(Component.m_237115_("message.dmzcustomforms.kidivino.none"), true);
            return;
        }
        s.getEffects().removeEffect(EFFECT);
        NetworkHandler.sendToTrackingEntityAndSelf(new StatsSyncS2C(player), player);
        player.m_5661_(Component.m_237115_("message.dmzcustomforms.kidivino.removed"), true);
    }

    /** Grants {@code divine_ki} if not held, or removes it if held. */
    public static void toggle(ServerPlayer player) {
        // Both grant and remove check the state again and send their own feedback, so toggle adds
        // none.
        if (has(player)) {
            remove(player);
        } else {
            grant(player);
        }
    }
}
