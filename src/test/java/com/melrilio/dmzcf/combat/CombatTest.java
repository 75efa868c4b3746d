/*
 * Tests the Ultra Instinct and Ultra Ego combat handlers by posting Forge events through Host. A
 * LivingAttackEvent drives UI dodges and counters, with the victim's random rolls pinned. A
 * LivingHurtEvent drives mastered Ultra Ego rage. Thresholds and counter slots are the static
 * UiueConfig fields. Outcomes show as cancellation, health, played sounds, sent packets and
 * entities spawned in the level.
 */
package com.melrilio.dmzcf.combat;

import static org.junit.jupiter.api.Assertions.*;

import com.dragonminez.common.init.entities.ki.AbstractKiProjectile;
import com.dragonminez.common.network.NetworkHandler;
import com.dragonminez.common.network.S2C.TriggerAnimationS2C;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.techniques.KiAttackData;
import com.melrilio.dmzcf.Host;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CombatTest {
    /**
     * Registered in setUp because a dodge plays this sound and level.sounds is compared with it.
     */
    private static final SoundEvent EVASION = new SoundEvent(new ResourceLocation("dragonminez", "evasion1"));
    private ServerLevel level;
    private ServerPlayer foe;

    @BeforeEach
    void setUp() {
        Host.reset();
        ForgeRegistries.SOUND_EVENTS.register(EVASION.location(), EVASION);
        level = Host.server().m_129880_(Host.OVERWORLD);
        foe = Host.player(level, null);
        // The foe has no stats and stands 5 along x, so ki counters aimed at it point toward +x.
        foe.m_7678_(5, 0, 0, 0, 0);
    }

    private static StatsData stats(String group, String form) {
        StatsData stats = Host.saiyan();
        stats.getCharacter().setActiveStackForm(group, form);
        stats.meleeDamage = 7;
        return stats;
    }

    /** Attacks the victim while its every roll comes out as {@code roll}; true when cancelled. */
    private static boolean attack(LivingEntity victim, Entity direct, Entity cause, double roll) {
        victim.random = new RandomSource() {
            public double m_188500_() { return roll; }
            public int m_188503_(int bound) { return 0; }
            public float m_188501_() { return 0; }
        };
        return Host.post(new LivingAttackEvent(victim, new DamageSource(direct, cause), 5));
    }

    @Test
    void uiDodgesOnlyBelowItsChanceAndCountersNothingBeforeMastery() {
        StatsData sign = stats("ultrainstinctx", "sign");
        ServerPlayer ui = Host.player(level, sign);
        ui.f_20916_ = 5;
        ui.f_19802_ = 10;
        // A roll equal to the sign chance does not dodge and one just below does, so a dodge needs
        // roll < dodgeSign.
        assertFalse(attack(ui, foe, foe, UiueConfig.dodgeSign));
        assertTrue(attack(ui, foe, foe, Math.nextDown(UiueConfig.dodgeSign)));
        // The dodge clears both timer fields that were set to 5 and 10.
        assertEquals(0, ui.f_20916_ + ui.f_19802_);
        assertEquals(List.of(EVASION), level.sounds);
        assertEquals(new TriggerAnimationS2C(ui.m_20148_(), TriggerAnimationS2C.AnimationType.EVASION, 0,
                ui.m_19879_()), NetworkHandler.SENT.get(0).packet());
        // The sign form only dodges: the foe keeps its 20 health.
        assertEquals(20, foe.m_21223_());
        // The mastered form dodges at the sign chance itself, so its chance is higher.
        assertTrue(attack(Host.player(level, stats("ultrainstinctx", "mastered")), foe, foe, UiueConfig.dodgeSign));
        assertFalse(attack(Host.client(foe, sign), foe, foe, 0));
        assertFalse(attack(foe, ui, ui, 0));
    }

    @Test
    void masteredUiCountersMeleeWithItsDamageAndKiWithAnEquippedSlotAimedAtTheAttacker() {
        StatsData stats = stats("ultrainstinctx", "mastered");
        ServerPlayer ui = Host.player(level, stats);
        ui.m_7678_(0, 0, 0, 30, 0);
        assertTrue(attack(ui, foe, foe, 0));
        // 20 minus the meleeDamage of 7 gives 13, dealt with ui as the direct source.
        assertEquals(13, foe.m_21223_());
        assertSame(ui, foe.lastHurtSource.m_7640_());
        // Attacking oneself is cancelled without a counter, so health stays 20.
        assertTrue(attack(ui, ui, ui, 0));
        assertEquals(20, ui.m_21223_());

        StatsData.Techniques techniques = stats.getTechniques();
        techniques.unlocked.put("a", new KiAttackData("a", 1, 1, 1));
        techniques.unlocked.put("b", new KiAttackData("b", 2, 2, 2));
        techniques.equippedSlots[1] = "a";
        techniques.equippedSlots[2] = "b";
        // This projectile is never added to the level, so the filter below sees only counter
        // shots.
        AbstractKiProjectile shot = new AbstractKiProjectile(level, "c") {};
        // 1-based: slot 3 fires b, empty slot 1 fires nothing, no filter lets the pick take a
        for (List<Integer> slots : List.of(List.of(3), List.of(1), List.<Integer>of())) {
            UiueConfig.counterSlots = slots;
            assertTrue(attack(ui, shot, foe, 0));
        }
        List<AbstractKiProjectile> fired = level.entities.stream()
                .filter(e -> e instanceof AbstractKiProjectile).map(e -> (AbstractKiProjectile) e).toList();
        assertEquals(List.of("b", "a"), fired.stream().map(AbstractKiProjectile::getTechniqueId).toList());
        assertSame(ui, fired.get(0).m_19749_());
        // Fired from the origin toward the foe at x 5, the shot faces -90, while ui keeps its yaw
        // of 30.
        assertEquals(-90, fired.get(0).m_146908_());
        assertEquals(30, ui.m_146908_());
    }

    private float rage(String group, String form) {
        ServerPlayer attacker = Host.player(level, stats(group, form));
        attacker.m_21153_(5);
        LivingHurtEvent event = new LivingHurtEvent(foe, new DamageSource(attacker, attacker), 2);
        Host.post(event);
        return event.getAmount();
    }

    @Test
    void masteredUltraEgoRageMultipliesItsDamageByItsMissingHealth() {
        // At 5 of 20 health, the mastered Ultra Ego hit of 2 becomes 8; sign Ultra Ego and
        // mastered UI leave it at 2.
        assertEquals(8, rage("ultraegox", "mastered"));
        assertEquals(2, rage("ultraegox", "sign"));
        assertEquals(2, rage("ultrainstinctx", "mastered"));
    }
}
