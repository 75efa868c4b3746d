/*
 * Tests the Hakai feature. On each level tick, a ki shot from an Ultra Ego player whose technique
 * is not in PredefinedTechniques turns hakai and takes the hakai palette. Hakai shots erase
 * overlapping normal shots of other owners, with particles and a sound. Impacts and attacks on an
 * Ultra Ego victim, beam clashes, shattering and TechniqueDispatcher colours are covered too.
 * setUp registers kame as predefined, so kame shots stay normal.
 */
package com.melrilio.dmzcf.hakai;

import static org.junit.jupiter.api.Assertions.*;

import com.dragonminez.common.combat.clash.BeamClashManager;
import com.dragonminez.common.init.MainParticles;
import com.dragonminez.common.init.entities.ki.AbstractKiProjectile;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.techniques.KiAttackData;
import com.dragonminez.common.stats.techniques.PredefinedTechniques;
import com.dragonminez.common.stats.techniques.TechniqueData;
import com.dragonminez.common.stats.techniques.TechniqueDispatcher;
import com.melrilio.dmzcf.Host;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HakaiTest {
    private static final int[] HAKAI = {0x4A0E5E, 0x2D0D36, 0x160320};
    private ServerLevel level;
    private StatsData ueStats;
    private ServerPlayer ue, foe;

    @BeforeEach
    void setUp() {
        Host.reset();
        PredefinedTechniques.REGISTRY.put("kame", new TechniqueData("kame"));
        level = Host.server().m_129880_(Host.OVERWORLD);
        ueStats = Host.saiyan();
        ue = ue(ueStats);
        foe = Host.player(level, Host.saiyan());
    }

    private ServerPlayer ue(StatsData stats) {
        stats.getCharacter().setActiveStackForm("ultraegox", "sign");
        return Host.player(level, stats);
    }

    /**
     * Owner and x are set before the shot is added, since the tick reads both for owners and
     * overlaps.
     */
    private AbstractKiProjectile shot(Entity owner, String technique, double x) {
        AbstractKiProjectile ki = new AbstractKiProjectile(level, technique) {};
        ki.m_5602_(owner);
        ki.m_7678_(x, 0, 0, 0, 0);
        level.m_7967_(ki);
        return ki;
    }

    private void tick() { Host.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level)); }

    @Test
    void anUltraEgoCustomShotTurnsHakaiOnceAndErasesOverlappingNormalShotsOfOthers() throws Exception {
        // Shots between x -0.5 and 0.5 overlap the hakai one; far, at x 9, does not.
        AbstractKiProjectile hakai = shot(ue, "custom", 0), own = shot(ue, "kame", -0.5),
                rival = shot(ue(Host.saiyan()), "x", 0.5), other = shot(foe, "custom", 0), far = shot(foe, "custom", 9);
        tick();
        assertArrayEquals(HAKAI, hakai.colors);
        assertArrayEquals(new int[3], own.colors);
        // Only the foe's overlapping shot is erased; the own kame shot, the other Ultra Ego
        // player's shot and the far one stay. One erasure gives eight DIVINE particles and one
        // hakai_erase sound.
        assertTrue(other.m_213877_());
        assertFalse(hakai.m_213877_() || own.m_213877_() || rival.m_213877_() || far.m_213877_());
        assertEquals(Collections.nCopies(8, MainParticles.DIVINE.get()), level.particles);
        assertEquals(List.of(new SoundEvent(new ResourceLocation("dmzcustomforms", "hakai_erase"))), level.sounds);

        // Once turned, the shot stays hakai after its owner leaves Ultra Ego, and it still erases
        // a shot placed later.
        ueStats.getCharacter().setActiveStackForm(null, null);
        AbstractKiProjectile late = shot(foe, "custom", -0.4);
        tick();
        assertTrue(late.m_213877_());
        assertNotNull(getClass().getResource("/assets/dmzcustomforms/sounds/hakai_erase.ogg"));
        try (InputStream in = getClass().getResourceAsStream("/assets/dmzcustomforms/sounds.json")) {
            assertTrue(new String(in.readAllBytes()).contains("\"dmzcustomforms:hakai_erase\""));
        }
    }

    private boolean impact(AbstractKiProjectile ki, Entity hit) {
        return Host.post(new ProjectileImpactEvent(ki, new EntityHitResult(hit)));
    }

    @Test
    void anUltraEgoVictimErasesNormalShotsOnImpactAndCancelsEveryDirectKiHit() {
        ServerPlayer rival = ue(Host.saiyan());
        // Placed at 20 and 40 so the tick erases nothing before the impacts.
        AbstractKiProjectile normal = shot(foe, "custom", 20), hakai = shot(rival, "custom", 40);
        tick();
        // A normal shot hitting the Ultra Ego player is cancelled and removed; a hakai shot
        // passes, and a hit on a player without the form is left alone.
        assertTrue(impact(normal, ue));
        assertTrue(normal.m_213877_());
        assertFalse(level.particles.isEmpty());
        assertFalse(impact(hakai, ue));
        assertFalse(impact(shot(ue, "kame", 60), foe));
        // Any attack whose direct source is a ki shot, hakai included, is still cancelled on the
        // Ultra Ego victim but not on others.
        assertTrue(Host.post(new LivingAttackEvent(ue, new DamageSource(hakai, rival), 5)));
        assertFalse(Host.post(new LivingAttackEvent(foe, new DamageSource(hakai, rival), 5)));
    }

    @Test
    void hakaiBeamsNeitherClashWithNormalOnesNorShatterAndAreFiredInTheHakaiPalette() {
        AbstractKiProjectile hakai = shot(ue, "custom", 0), hakai2 = shot(ue, "custom", 0),
                normal = shot(ue, "kame", 0), normal2 = shot(ue, "kame", 0);
        tick();
        // Hakai beams clash only with hakai beams and normal beams only with normal ones;
        // shatterMinor removes the normal beam but not the hakai one.
        assertFalse(BeamClashManager.beamsClash(hakai, normal) || BeamClashManager.beamsClash(normal, hakai));
        assertTrue(BeamClashManager.beamsClash(hakai, hakai2) && BeamClashManager.beamsClash(normal, normal2));
        BeamClashManager.shatterMinor(level, hakai);
        BeamClashManager.shatterMinor(level, normal);
        assertFalse(hakai.m_213877_());
        assertTrue(normal.m_213877_());

        KiAttackData data = new KiAttackData("custom", 1, 2, 3);
        // With Ultra Ego stats the shot takes the hakai palette; with null stats it keeps the
        // data's colours 1, 2, 3. The two shots are the last two entities, in firing order.
        TechniqueDispatcher.executeKiAttack(ue, level, data, ueStats, 1);
        TechniqueDispatcher.executeKiAttack(foe, level, data, null, 1);
        int n = level.entities.size();
        assertArrayEquals(HAKAI, ((AbstractKiProjectile) level.entities.get(n - 2)).colors);
        assertArrayEquals(new int[] {1, 2, 3}, ((AbstractKiProjectile) level.entities.get(n - 1)).colors);
    }
}
