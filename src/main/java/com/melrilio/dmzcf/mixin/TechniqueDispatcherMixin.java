/*
 * Wraps executeKiAttack so that an attack HakaiHandler reports as the owner's hakai fires with a
 * fixed alternate palette. The HEAD hook saves the three original colors and recolors the
 * KiAttackData in place. The RETURN hook writes the saved colors back, so the change is visible
 * only during the dispatch call.
 */
package com.melrilio.dmzcf.mixin;

import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.techniques.KiAttackData;
import com.melrilio.dmzcf.hakai.HakaiHandler;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.dragonminez.common.stats.techniques.TechniqueDispatcher", remap = false)
public abstract class TechniqueDispatcherMixin {

    /**
     * This per-thread stash pairs each HEAD hook with its own RETURN hook, and a null value means
     * there is nothing to restore.
     */
    @Unique private static final ThreadLocal<int[]> dmzcf$colorStash = new ThreadLocal<>();

    /**
     * Antes do disparo: se e um hakai do usuario, troca a paleta do
     * KiAttackData para as cores do hakai e guarda a original.
     */
    @Inject(method = "executeKiAttack", at = @At("HEAD"), remap = false)
    private static void dmzcf$hakaiPre(
            LivingEntity owner, Level level, KiAttackData data, StatsData statsData,
            float chargeMultiplier, CallbackInfoReturnable<Boolean> cir) {
        if (data != null && HakaiHandler.isHakaiFor(owner, data.getId())) {
            // The slots are stored as interior, exterior, outline, which are indexes 0, 1 and 2 in
            // the restore step.
            dmzcf$colorStash.set(new int[]{
                    data.getColorInterior(), data.getColorExterior(), data.getColorOutline()});
            data.setColorInterior(0x4A0E5E);
            data.setColorExterior(0x2D0D36);
            data.setColorOutline(0x160320);
        }
    }

    /* Restaura a paleta original logo apos o disparo. */
    @Inject(method = "executeKiAttack", at = @At("RETURN"), remap = false)
    private static void dmzcf$hakaiPost(
            LivingEntity owner, Level level, KiAttackData data, StatsData statsData,
            float chargeMultiplier, CallbackInfoReturnable<Boolean> cir) {
        int[] o = dmzcf$colorStash.get();
        // A non-hakai attack leaves the stash empty, so its colors are not touched.
        if (o != null) {
            data.setColorInterior(o[0]);
            data.setColorExterior(o[1]);
            data.setColorOutline(o[2]);
            // Clearing the stash stops a later non-hakai attack on this thread from receiving
            // these saved colors.
            dmzcf$colorStash.remove();
        }
    }
}
