/*
 * Turns server-side ki projectiles of custom techniques cast under Ultra Ego into erasing
 * projectiles, and shields Ultra Ego entities from other ki. Each level tick collects the live ki
 * projectiles and stores a hakai flag on each through IHakaiProjectile. It tints the hakai ones,
 * then discards any non-hakai projectile of another owner that overlaps one of them. The impact
 * and attack events cancel ki that strikes an Ultra Ego target other than its owner, and discard
 * it. Every erasure plays eraseEffect.
 */
package com.melrilio.dmzcf.hakai;

import com.dragonminez.common.init.MainParticles;
import com.dragonminez.common.init.entities.ki.AbstractKiProjectile;
import com.dragonminez.common.stats.StatsCapability;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.StatsProvider;
import com.dragonminez.common.stats.techniques.PredefinedTechniques;
import com.melrilio.dmzcf.DmzcfSounds;

import java.util.ArrayList;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side Hakai (消滅). A ki projectile of a custom (non-predefined)
 * technique whose owner has Ultra Ego active becomes a “hakai projectile”:
 * <ul>
 *   <li>Each server tick, hakai projectiles erase intersecting non-hakai ki
 *       projectiles of other owners;</li>
 *   <li>Non-hakai ki projectiles that hit an entity with Ultra Ego active are
 *       erased instead of dealing their impact.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "dmzcustomforms", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HakaiHandler {

    private HakaiHandler() {}

    // ── utility ──────────────────────────────────────────────────────────────

    public static boolean isUeActive(LivingEntity entity) {
        // A null entity, a missing stats capability, a null character or no active stack form all
        // count as not in Ultra Ego.
        if (entity == null) return false;
        Optional<StatsData> cap = StatsProvider.get(StatsCapability.INSTANCE, entity).resolve();
        if (cap.isEmpty()) return false;
        com.dragonminez.common.stats.character.Character c = cap.get().getCharacter();
        if (c == null || !c.hasActiveStackForm()) return false;
        // The active stack form group is matched against "ultraegox" ignoring case, so "UltraEgoX"
        // also counts.
        return "ultraegox".equalsIgnoreCase(c.getActiveStackFormGroup());
    }

    // ── level tick: mutual erasure ───────────────────────────────────────────

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Work happens once per tick, in the END phase, and only on server levels.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;

        // collect all alive ki projectiles
        ArrayList<AbstractKiProjectile> projectiles = new ArrayList<>();
        for (Entity e : level.m_8583_()) {
            if (!(e instanceof AbstractKiProjectile ki)) continue;
            if (ki.m_213877_()) continue;
            projectiles.add(ki);
        }
        if (projectiles.isEmpty()) return;

        // compute hakai flag for every projectile not yet evaluated
        for (AbstractKiProjectile ki : projectiles) {
            // The cast requires every AbstractKiProjectile to implement IHakaiProjectile; one that
            // does not throws ClassCastException here.
            IHakaiProjectile flag = (IHakaiProjectile) ki;
            // Projectiles that already report a computed flag keep their stored value instead of
            // being re-evaluated each tick.
            if (flag.dmzhakai$isComputed()) continue;
            boolean hakai = computeHakai(ki);
            flag.dmzhakai$setHakai(hakai);
            if (hakai) {
                // distinctive dark purple colours
                ki.setColors(0x4A0E5E, 0x2D0D36, 0x160320);
            }
        }

        // for every hakai projectile, erase intersecting non-hakai ones
        for (AbstractKiProjectile hakai : projectiles) {
            if (!((IHakaiProjectile) hakai).dmzhakai$isHakai()) continue;
            if (hakai.m_213877_()) continue;
            Entity hakaiOwner = hakai.m_19749_();

            for (AbstractKiProjectile other : projectiles) {
                // Re-checking removal skips projectiles already discarded by an earlier hakai
                // projectile in this same pass.
                if (other == hakai || other.m_213877_()) continue;
                // Hakai projectiles never erase each other.
                if (((IHakaiProjectile) other).dmzhakai$isHakai()) continue;
                // Projectiles that share the hakai projectile's owner survive; when that owner is
                // null the check is skipped, so ownership spares none.
                if (hakaiOwner != null && other.m_19749_() == hakaiOwner) continue;
                if (!hakai.m_20191_().m_82381_(other.m_20191_())) continue;

                // The effect plays at the projectile's centre before the projectile is discarded.
                eraseEffect(level, other);
                other.m_146870_();
            }
        }
    }

    // ── projectile impact: non-hakai ki vs Ultra Ego target ──────────────────

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof AbstractKiProjectile ki)) return;
        if (ki.m_9236_().f_46443_) return; // only server side

        // hakai projectiles are left alone here
        if (((IHakaiProjectile) ki).dmzhakai$isHakai()) return;

        HitResult hr = event.getRayTraceResult();
        // Block hits and other non-entity results fall through to the normal impact.
        if (!(hr instanceof EntityHitResult ehr)) return;
        Entity struck = ehr.m_82443_();
        if (!(struck instanceof LivingEntity victim)) return;
        // A caster hit by its own projectile is not shielded.
        if (ki.m_19749_() == victim) return;
        if (!isUeActive(victim)) return;

        // cancel the vanilla impact, erase the projectile
        event.setCanceled(true);
        // Here the effect plays at the ray-trace hit point, not at the victim's mid-height as in
        // onLivingAttack.
        Vec3 at = hr.m_82450_();
        if (ki.m_9236_() instanceof ServerLevel level) {
            eraseEffect(level, at.f_82479_, at.f_82480_, at.f_82481_);
        }
        ki.m_146870_();
    }

    // ── direct ki-projectile hit on an Ultra Ego target ──────────────────────

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // Unlike onProjectileImpact, the hakai flag is not checked here, so a hakai projectile
        // hitting an Ultra Ego victim is also cancelled and discarded.
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().f_46443_) return;

        Entity src = event.getSource().m_7640_();
        if (!(src instanceof AbstractKiProjectile ki)) return;
        if (ki.m_19749_() == victim) return;

        if (!isUeActive(victim)) return;

        event.setCanceled(true);
        if (victim.m_9236_() instanceof ServerLevel level) {
            // The effect is centred at half the victim's height; a victim 1.8 tall standing at y
            // 64 gives y 64.9.
            eraseEffect(level, victim.m_20185_(),
                    victim.m_20186_() + victim.m_20206_() * 0.5,
                    victim.m_20189_());
        }
        ki.m_146870_();
    }

    // ── internals ────────────────────────────────────────────────────────────

    private static boolean computeHakai(AbstractKiProjectile ki) {
        Entity owner = ki.m_19749_();
        // A projectile with no owner or a non-living owner is never hakai.
        if (!(owner instanceof LivingEntity living)) return false;
        return isHakaiFor(living, ki.getTechniqueId());
    }

    /** Shared rule: custom (non-predefined) technique AND caster has Ultra Ego. */
    public static boolean isHakaiFor(LivingEntity owner, String techId) {
        // A null or empty id, or any id in the predefined registry, is rejected before the Ultra
        // Ego check, so only custom techniques can be hakai.
        if (owner == null || techId == null || techId.isEmpty()) return false;
        if (PredefinedTechniques.REGISTRY.containsKey(techId)) return false;
        return isUeActive(owner);
    }

    private static void eraseEffect(ServerLevel level, AbstractKiProjectile victim) {
        eraseEffect(level, victim.m_20185_(),
                victim.m_20186_() + victim.m_20206_() * 0.5,
                victim.m_20189_());
    }

    private static void eraseEffect(ServerLevel level, double cx, double cy, double cz) {
        // partículas roxo-púrpuras escuras
        double r = 0.60, g = 0.09, b = 0.85;
        // Each axis offset is (draw - 0.5) * 0.5; a draw of 0.9 shifts that axis by +0.2, so draws
        // between 0 and 1 stay within 0.25 of the centre.
        for (int i = 0; i < 8; i++) {
            double ox = (level.m_213780_().m_188500_() - 0.5) * 0.5;
            double oy = (level.m_213780_().m_188500_() - 0.5) * 0.5;
            double oz = (level.m_213780_().m_188500_() - 0.5) * 0.5;
            level.m_8767_(MainParticles.DIVINE.get(),
                    cx + ox, cy + oy, cz + oz, 0, r, g, b, 1.0);
        }
        SoundEvent sound = DmzcfSounds.HAKAI_ERASE.get();
        // The sound is skipped when the registry object yields null, but the particles have
        // already been sent.
        if (sound != null) {
            level.m_6263_(null, cx, cy, cz, sound, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }
}
