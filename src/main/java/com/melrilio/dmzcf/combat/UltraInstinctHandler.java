/*
 * Handles LivingAttackEvent for victims whose character has the 'ultrainstinctx' stack group.
 * After a config poll, one roll against dodgeSign or dodgeMastered decides whether the attack is
 * canceled, and a dodge also plays a sound and sends an animation packet. In the 'mastered' form a
 * second roll, against counterKi or counterMelee depending on whether the direct entity is an
 * AbstractKiProjectile, picks a counter. counterKi fires a random equipped KiAttackData after
 * turning the victim toward the attacker with lookAt, and counterMelee hits back for the victim's
 * melee damage. Each helper swallows Throwable, so a failure never undoes the already-canceled
 * attack.
 */
package com.melrilio.dmzcf.combat;

import com.dragonminez.common.init.entities.ki.AbstractKiProjectile;
import com.dragonminez.common.network.NetworkHandler;
import com.dragonminez.common.network.S2C.TriggerAnimationS2C;
import com.dragonminez.common.stats.StatsCapability;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.StatsProvider;
import com.dragonminez.common.stats.techniques.KiAttackData;
import com.dragonminez.common.stats.techniques.TechniqueData;
import com.dragonminez.common.stats.techniques.TechniqueDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * UI — chance to dodge incoming attacks; when mastered, auto-counter on a successful dodge:
 *   ki projectile -> victim fires an equipped ki attack back at the attacker
 *   melee         -> victim hits the attacker for its melee damage
 * Filtered by equipped slots (UiueConfig.counterSlots: 1..8; empty = all).
 * Zeros i-frames on a dodge.
 */
@Mod.EventBusSubscriber(modid = "dmzcustomforms", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class UltraInstinctHandler {

    /**
     * Looked up in the Forge sound registry on each dodge; if it is absent, playEvasion plays
     * nothing.
     */
    private static final ResourceLocation EVASION = new ResourceLocation("dragonminez", "evasion1");

    private UltraInstinctHandler() {}

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();

        // Returns when the victim's level has f_46443_ set, so rolling, canceling and countering
        // only happen where that flag is false.
        if (victim.m_9236_().f_46443_) return;
        
        // Polled here so the chances read below reflect recent file edits.
        UiueConfig.maybeReload();

        StatsData stats = resolve(victim);
        
        if (stats == null) return;

        com.dragonminez.common.stats.character.Character c = stats.getCharacter();
        
        if (c == null) return;
        
        if (!c.hasActiveStackForm()) return;

        // UI only applies to the "ultrainstinctx" stack group.
        if (!"ultrainstinctx".equalsIgnoreCase(c.getActiveStackFormGroup())) return;

        boolean mastered = "mastered".equalsIgnoreCase(c.getActiveStackForm());
        
        double chance = mastered ? UiueConfig.dodgeMastered : UiueConfig.dodgeSign;

        // A roll below chance dodges: with the default dodgeSign of 0.40, a roll of 0.3 cancels
        // the attack while 0.5 lets it through.
        if (victim.m_217043_().m_188500_() >= chance) return;

        // -- Successful dodge ------------------------------------------------
        event.setCanceled(true);
        victim.f_20916_ = 0;
        victim.f_19802_ = 0;
        // Sound and animation run even without mastery; each helper catches its own errors, so the
        // event stays canceled.
        playEvasion(victim);
        triggerEvasionAnim(victim);

        // Unmastered UI stops after the dodge; only the mastered form can counter, and it does so
        // on a separate roll.
        if (!mastered) return;

        // -- UI mastered counter --------------------------------------------
        DamageSource source = event.getSource();
        Entity attackerEntity = source.m_7639_();

        if (!(attackerEntity instanceof LivingEntity attacker)) return;
        
        // Self-inflicted damage gets no counter.
        if (attacker == victim) return;

        Entity direct = source.m_7640_();

        // The direct entity decides the branch: an AbstractKiProjectile leads to counterKi, and
        // anything else, including a null direct entity, is treated as melee.
        boolean wasKi = direct instanceof AbstractKiProjectile;

        if (wasKi) {
            // This is a second, independent roll; a value below counterKi fires back.
            if (victim.m_217043_().m_188500_() < UiueConfig.counterKi) {
                counterKi(victim, attacker, stats);
            }
        } else {
            if (victim.m_217043_().m_188500_() < UiueConfig.counterMelee) {
                counterMelee(victim, attacker, stats);
            }
        }
    }

    // ------------------------------------------------------------------------
    // Counter: KiAttack from an equipped slot, aimed at the attacker
    // ------------------------------------------------------------------------
    private static void counterKi(LivingEntity victim, LivingEntity attacker, StatsData stats) {
        try {
            Map<String, TechniqueData> unlocked = stats.getTechniques().getUnlockedTechniques();
            String[] slots = stats.getTechniques().getEquippedSlots();
            
            // Missing technique data means no counter is fired.
            if (unlocked == null || slots == null) return;

            List<KiAttackData> kis = new ArrayList<>();

            List<Integer> allowed = UiueConfig.counterSlots;
            // A null counterSlots list is handled like an empty one, so no filtering is applied.
            boolean filterSlots = allowed != null && !allowed.isEmpty();

            if (filterSlots) {
                for (int slot : allowed) {
                    // Config slots are 1-based, so counterSlots [3] reads slots[2]; a slot past
                    // the end of the equipped array is skipped rather than throwing.
                    int idx = slot - 1;

                    if (idx < 0 || idx >= slots.length) continue;

                    String id = slots[idx];

                    if (id == null || id.isEmpty()) continue;

                    // Only ids that map to a KiAttackData count; other technique types and unknown
                    // ids are ignored.
                    if (unlocked.get(id) instanceof KiAttackData ki) kis.add(ki);
                }
            } else {
                // Without a filter, an id equipped in two slots is added twice and so is twice as
                // likely to be picked.
                for (String id : slots) {
                    if (id == null || id.isEmpty()) continue;

                    if (unlocked.get(id) instanceof KiAttackData ki) kis.add(ki);
                }
            }

            if (kis.isEmpty()) return;

            // One candidate is picked by index using m_188503_(kis.size()); the list is non-empty
            // here, so the bound is at least 1.
            KiAttackData data = kis.get(victim.m_217043_().m_188503_(kis.size()));

            float oldYaw = victim.m_146908_();
            float oldPitch = victim.m_146909_();
            // The rotation is saved first, then pointed at the attacker only for the duration of
            // the dispatch.
            float[] look = lookAt(victim, attacker);

            victim.m_146922_(look[0]);
            victim.m_146926_(look[1]);
            victim.m_5616_(look[0]);

            // The finally block restores the saved yaw and pitch even if the dispatch throws, so
            // the victim's facing never stays changed.
            try {
                TechniqueDispatcher.executeKiAttack(victim, victim.m_9236_(), data, stats, 1.0f);
            } finally {
                victim.m_146922_(oldYaw);
                victim.m_146926_(oldPitch);
                victim.m_5616_(oldYaw);
            }
        } catch (Throwable ignored) {}
    }

    // ------------------------------------------------------------------------
    // Counter: melee hit for the victim's melee damage
    // ------------------------------------------------------------------------
    private static void counterMelee(LivingEntity victim, LivingEntity attacker, StatsData stats) {
        try {
            double dmg = stats.getMeleeDamage();
            // Zero or negative melee damage skips the counter hit.
            if (dmg <= 0) return;

            // The damage is cast to float for m_6469_, using a source built from the victim.
            attacker.m_6469_(victim.m_269291_().m_269333_(victim), (float) dmg);
        } catch (Throwable ignored) {}
    }

    // ------------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------------
    private static float[] lookAt(LivingEntity from, LivingEntity to) {
        // Returns {yaw, pitch} in degrees, where dy adds m_20192_ to m_20186_ on both sides. For a
        // target 1 block along +x at equal dy, atan2(0,1)=0 gives yaw -90 and pitch 0; with dy 1
        // and horiz 1 the pitch is -45, so a higher target gives a negative pitch.
        double dx = to.m_20185_() - from.m_20185_();
        double dz = to.m_20189_() - from.m_20189_();
        double dy = (to.m_20186_() + to.m_20192_()) - (from.m_20186_() + from.m_20192_());
        double horiz = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, horiz));

        return new float[] { yaw, pitch };
    }

    private static void triggerEvasionAnim(LivingEntity victim) {
        try {
            // Sent to trackers and to the victim itself, carrying the victim's m_20148_ and
            // m_19879_ values with the EVASION type; any error is swallowed.
            NetworkHandler.sendToTrackingEntityAndSelf(
                new TriggerAnimationS2C(victim.m_20148_(),
                    TriggerAnimationS2C.AnimationType.EVASION, 0, victim.m_19879_()), victim);
        } catch (Throwable ignored) {}
    }

    private static void playEvasion(LivingEntity victim) {
        try {
            SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(EVASION);

            if (sound == null) return;

            // The pitch is 0.9 plus 0.2 times m_188501_, so a value of 0.5 gives 1.0.
            victim.m_9236_().m_6263_(null,
                victim.m_20185_(), victim.m_20186_(), victim.m_20189_(),
                sound, SoundSource.PLAYERS, 1.0f, 0.9f + victim.m_217043_().m_188501_() * 0.2f);
        } catch (Throwable ignored) {}
    }

    /**
     * Returns null when the capability is absent, which both callers treat as not being in UI.
     */
    private static StatsData resolve(LivingEntity entity) {
        return StatsProvider.get(StatsCapability.INSTANCE, entity).resolve().orElse(null);
    }
}
