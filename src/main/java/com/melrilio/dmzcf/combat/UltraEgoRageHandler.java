/*
 * Scales LivingHurtEvent damage when the attacker's character is in the 'mastered' form of the
 * 'ultraegox' stack group; the lower the attacker's frac ratio, the larger the multiplier, up to
 * rageMax. The config is polled first so rageMax is current, and any failed check leaves the
 * amount unchanged.
 */
package com.melrilio.dmzcf.combat;

import com.dragonminez.common.stats.StatsCapability;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.StatsProvider;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * UE mastered — rage amplifies OUTGOING damage:
 *   mult = 1 + (1 - hpFrac) * (rageMax - 1)
 */
@Mod.EventBusSubscriber(modid = "dmzcustomforms", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class UltraEgoRageHandler {

    private UltraEgoRageHandler() {}

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onLivingHurt(LivingHurtEvent event) {
        Entity src = event.getSource().m_7639_();

        if (!(src instanceof LivingEntity attacker)) return;

        if (attacker.m_9236_().f_46443_) return;

        UiueConfig.maybeReload();

        StatsData stats = resolve(attacker);
        if (stats == null) return;

        com.dragonminez.common.stats.character.Character c = stats.getCharacter();
        if (c == null) return;
        if (!c.hasActiveStackForm()) return;

        // UE only applies to "ultraegox" group and "mastered" form.
        if (!"ultraegox".equalsIgnoreCase(c.getActiveStackFormGroup())) return;
        if (!"mastered".equalsIgnoreCase(c.getActiveStackForm())) return;

        float max = attacker.m_21233_();

        // Guards the division below against a zero or negative divisor.
        if (max <= 0) return;

        float frac = attacker.m_21223_() / max;

        // Clamping keeps frac in 0..1, so mult stays between 1 and rageMax.
        if (frac < 0f) frac = 0f;
        if (frac > 1f) frac = 1f;

        // With rageMax 5: frac 1.0 gives 1.0, frac 0.25 gives 1 + 0.75 * 4 = 4.0, and frac 0 gives
        // 5.0; a rageMax below 1 would shrink damage instead.
        float mult = (float) (1.0 + (1.0 - frac) * (UiueConfig.rageMax - 1.0));

        event.setAmount(event.getAmount() * mult);
    }

    private static StatsData resolve(LivingEntity entity) {
        return StatsProvider.get(StatsCapability.INSTANCE, entity).resolve().orElse(null);
    }
}
