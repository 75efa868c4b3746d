/*
 * Each hook runs when a FormData getter returns, and while the rose tier is set it substitutes a
 * RoseRule value; otherwise the form's own value passes through. TIER is a static shared by all
 * FormData instances. So while AuraRendererMixin, DMZHairLayerRgbMixin or DMZSkinLayerMixin hold
 * it positive, every form queried reports rose values, not just a rose form.
 */
package com.melrilio.dmzcf.mixin;

import com.melrilio.dmzcf.RoseRule;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Forces the rose aura, eye, body and hair colors on {@code FormData} getters.
 * Gated on {@code RoseRule.TIER > 0}, so it is inert while no rose tier is set.
 */
@Mixin(targets = "com.dragonminez.common.config.FormConfig$FormData", remap = false)
public class FormDataAuraMixin {

    @Inject(method = "getRgbAuraColor", at = @At("RETURN"), cancellable = true, remap = false)
    private void dmzcf$roseAura(CallbackInfoReturnable<float[]> cir) {
        if (RoseRule.TIER > 0) cir.setReturnValue(RoseRule.aura());
    }

    /**
     * Both the RGB and the hex getter of each aura color are hooked, so a caller reading either
     * representation gets a RoseRule value rather than the form's own.
     */
    @Inject(method = "getAuraColor", at = @At("RETURN"), cancellable = true, remap = false)
    private void dmzcf$roseAuraHex(CallbackInfoReturnable<String> cir) {
        if (RoseRule.TIER > 0) cir.setReturnValue(RoseRule.auraHex());
    }

    /**
     * Reports an extra aura even for forms that define none, which pairs with the extra layer,
     * color and type overrides below.
     */
    @Inject(method = "hasExtraAura", at = @At("RETURN"), cancellable = true, remap = false)
    private void dmzcf$roseHasExtra(CallbackInfoReturnable<Boolean> cir) {
        if (RoseRule.TIER > 0) cir.setReturnValue(Boolean.TRUE);
    }

    @Inject(method = "getExtraAuraLayer", at = @At("RETURN"), cancellable = true, remap = false)
    private void dmzcf$roseExtraLayer(CallbackInfoReturnable<Integer> cir) {
        if (RoseRule.TIER > 0) cir.setReturnValue(RoseRule.EXTRA_AURA_LAYER);
    }

    @Inject(method = "getRgbExtraAuraColor", at = @At("RETURN"), cancellable = true, remap = false)
    private void dmzcf$roseExtraRgb(CallbackInfoReturnable<float[]> cir) {
        if (RoseRule.TIER > 0) cir.setReturnValue(RoseRule.extraAura());
    }

    @Inject(method = "getExtraAuraColor", at = @At("RETURN"), cancellable = true, remap = false)
    private void dmzcf$roseExtraHex(CallbackInfoReturnable<String> cir) {
        if (RoseRule.TIER > 0) cir.setReturnValue(RoseRule.extraAuraHex());
    }

    @Inject(method = "getExtraAuraType", at = @At("RETURN"), cancellable = true, remap = false)
    private void dmzcf$roseExtraType(CallbackInfoReturnable<String> cir) {
        if (RoseRule.TIER > 0) cir.setReturnValue(RoseRule.EXTRA_AURA_TYPE);
    }

    @Inject(method = "getRgbEye1Color", at = @At("RETURN"), cancellable = true, remap = false)
    private void dmzcf$roseEye1(CallbackInfoReturnable<float[]> cir) {
        if (RoseRule.TIER > 0) cir.setReturnValue(RoseRule.eye());
    }

    // eye1 == eye2: both eye colors use the rose eye color.
    @Inject(method = "getRgbEye2Color", at = @At("RETURN"), cancellable = true, remap = false)
    private void dmzcf$roseEye2(CallbackInfoReturnable<float[]> cir) {
        if (RoseRule.TIER > 0) cir.setReturnValue(RoseRule.eye());
    }

    /**
     * getRgbBodyColor2 is the only body color getter hooked here.
     */
    @Inject(method = "getRgbBodyColor2", at = @At("RETURN"), cancellable = true, remap = false)
    private void dmzcf$roseBody2(CallbackInfoReturnable<float[]> cir) {
        if (RoseRule.TIER > 0) cir.setReturnValue(RoseRule.body());
    }

    /**
     * This covers hair color read straight from FormData; DMZHairLayerRgbMixin separately replaces
     * the layer's per-form result for rose forms.
     */
    @Inject(method = "getRgbHairColor", at = @At("RETURN"), cancellable = true, remap = false)
    private void dmzcf$roseHairColor(CallbackInfoReturnable<float[]> cir) {
        if (RoseRule.TIER > 0) cir.setReturnValue(RoseRule.hair());
    }
}
