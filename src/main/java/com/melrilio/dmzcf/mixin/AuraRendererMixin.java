package com.melrilio.dmzcf.mixin;

import com.dragonminez.common.stats.StatsData;
import com.melrilio.dmzcf.RoseRule;

import java.util.List;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Sets the rose tier of the rendering player (so {@link FormDataAuraMixin}
 * picks it up) for the whole aura-layer build, and clears it afterwards.
 */
@Mixin(targets = "com.dragonminez.client.render.effects.AuraRenderer", remap = false)
public class AuraRendererMixin {

    /**
     * This runs at HEAD so every FormData getter called while this player's aura layers are built
     * sees this player's rose tier.
     */
    @Inject(method = "getAuraLayers", at = @At("HEAD"), remap = false)
    private static void dmzcf$roseOn(Player player, StatsData stats, float partialTick,
                                     CallbackInfoReturnable<List> cir) {
        RoseRule.TIER = RoseRule.computeFromEntity(player);
    }

    @Inject(method = "getAuraLayers", at = @At("RETURN"), remap = false)
    private static void dmzcf$roseOff(Player player, StatsData stats, float partialTick,
                                      CallbackInfoReturnable<List> cir) {
        // TIER is a shared static, so it is reset to 0 here to keep it from reaching other players
        // or later renders.
        RoseRule.TIER = 0;
    }
}
