/*
 * Overrides hair colors and hair models in DMZHairLayer. The HEAD hook of renderHair computes
 * UiueRule.SUPPRESS and RoseRule.TIER from the rendered player, and its RETURN hook resets them,
 * so the color, override and model hooks read these static flags in between. Because TIER is
 * static, any FormData color getter called in that window also returns rose values through
 * FormDataAuraMixin. The color hooks run at RETURN and replace the computed value. The model hooks
 * run at HEAD and skip the original lookup whenever they supply a result.
 */
package com.melrilio.dmzcf.mixin;

import com.dragonminez.common.config.FormConfig;
import com.dragonminez.common.hair.CustomHair;
import com.melrilio.dmzcf.FullSetHair;
import com.melrilio.dmzcf.HairPrimary;
import com.melrilio.dmzcf.RoseRule;
import com.melrilio.dmzcf.UiueRule;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.dragonminez.client.render.layer.DMZHairLayer", remap = false)
public class DMZHairLayerRgbMixin {

    @Inject(method = "getRgbForForm", at = @At("RETURN"), cancellable = true, remap = false)
    private void dmzcf$primaryForForm(com.dragonminez.common.stats.character.Character character, String group,
                                      String formName, CallbackInfoReturnable<float[]> cir) {
        // Rose wins over HairPrimary. With a rose tier set and a rose form name, the primary color
        // is fixed and the table is never consulted. Otherwise a null lookup leaves the original
        // result in place.
        if (RoseRule.TIER > 0 && RoseRule.isRoseForm(formName)) {
            cir.setReturnValue(RoseRule.hair());   // rose form: fixed primary
            return;
        }
        float[] c = HairPrimary.lookup(formName);
        if (c != null) {
            cir.setReturnValue(c);
        }
    }

    @Inject(method = "getRgbForStackForm", at = @At("RETURN"), cancellable = true, remap = false)
    private void dmzcf$primaryForStackForm(String group, String formName, float[] fallback,
                                           CallbackInfoReturnable<float[]> cir) {
        // Under suppression the computed result is discarded in favour of the caller's fallback,
        // and HairPrimary is not consulted at all.
        if (UiueRule.SUPPRESS) {
            cir.setReturnValue(fallback); // no layered forms in UI/UE: keeps the fallback color
            return;
        }
        float[] c = HairPrimary.lookup(formName);
        if (c != null) {
            cir.setReturnValue(c);
        }
    }

    @Inject(method = "renderHair", at = @At("HEAD"), remap = false)
    private void dmzcf$ruleOn(PoseStack poseStack, AbstractClientPlayer animatable,
                              MultiBufferSource bufferSource, float partialTick,
                              int packedLight, int packedOverlay, CallbackInfo ci) {
        UiueRule.SUPPRESS = UiueRule.computeFromEntity(animatable); // suppression rule
        RoseRule.TIER = RoseRule.computeFromEntity(animatable);     // rose rule
    }

    @Inject(method = "renderHair", at = @At("RETURN"), remap = false)
    private void dmzcf$ruleOff(PoseStack poseStack, AbstractClientPlayer animatable,
                               MultiBufferSource bufferSource, float partialTick,
                               int packedLight, int packedOverlay, CallbackInfo ci) {
        UiueRule.SUPPRESS = false;
        RoseRule.TIER = 0;
    }

    /**
     * Only the second hasHairColorOverride call in renderHair (ordinal 1) is redirected. Under
     * suppression it reports no override; otherwise it forwards the real method's Boolean.
     */
    @Redirect(
            method = "renderHair",
            at = @At(value = "INVOKE",
                    target = "Lcom/dragonminez/common/config/FormConfig$FormData;hasHairColorOverride()Ljava/lang/Boolean;",
                    ordinal = 1),
            remap = false)
    private Boolean dmzcf$stackHairOverride(FormConfig.FormData stackData) {
        if (UiueRule.SUPPRESS) {
            return Boolean.FALSE;
        }
        return stackData.hasHairColorOverride();
    }

    /**
     * Runs at HEAD, so a non-null FullSetHair result replaces the original lookup entirely, while
     * null falls through to DMZ's own method.
     */
    @Inject(method = "getHairForForm", at = @At("HEAD"), cancellable = true, remap = false)
    private void dmzcf$fullSetForForm(com.dragonminez.common.stats.character.Character character, String group,
                                      String formName, CallbackInfoReturnable<CustomHair> cir) {
        CustomHair h = FullSetHair.forForm(character, group, formName);
        if (h != null) {
            cir.setReturnValue(h);
        }
    }

    /**
     * The fallback parameter is not passed to FullSetHair; when forStack returns null, the
     * original method still runs and handles it.
     */
    @Inject(method = "getHairForStackForm", at = @At("HEAD"), cancellable = true, remap = false)
    private void dmzcf$fullSetForStack(com.dragonminez.common.stats.character.Character character, String group,
                                       String formName, CustomHair fallback, CallbackInfoReturnable<CustomHair> cir) {
        CustomHair h = FullSetHair.forStack(group, formName);
        if (h != null) {
            cir.setReturnValue(h);
        }
    }
}
