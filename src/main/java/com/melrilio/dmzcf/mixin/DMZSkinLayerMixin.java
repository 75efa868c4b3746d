/*
 * Adjusts DMZSkinLayer's face rendering. The HEAD hook of render sets UiueRule.SUPPRESS and
 * RoseRule.TIER for the rendered player, and its RETURN hook clears them, so the redirects below
 * see the flags of the player currently drawn. Under suppression, both dispatchFaceRender and
 * resolveSsj4OverlayColor are told the character has no active stack form. Inside renderHumanFace,
 * Ssj3Line is handed the character and skin color first. After that, two renderColoredLayer calls
 * have their color array swapped for Sclera.PENDING and Ssj3Line.PENDING whenever those are
 * non-null.
 */
package com.melrilio.dmzcf.mixin;

import com.dragonminez.common.config.FormConfig;
import com.melrilio.dmzcf.RoseRule;
import com.melrilio.dmzcf.Sclera;
import com.melrilio.dmzcf.Ssj3Line;
import com.melrilio.dmzcf.UiueRule;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import software.bernie.geckolib.cache.object.BakedGeoModel;

@Mixin(targets = "com.dragonminez.client.render.layer.DMZSkinLayer", remap = false)
public class DMZSkinLayerMixin {

    @Inject(method = "render", at = @At("HEAD"), remap = false)
    private void dmzcf$ruleOn(PoseStack poseStack, AbstractClientPlayer animatable, BakedGeoModel model,
                              RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
                              float partialTick, int packedLight, int packedOverlay, CallbackInfo ci) {
        UiueRule.SUPPRESS = UiueRule.computeFromEntity(animatable); // suppression rule
        RoseRule.TIER = RoseRule.computeFromEntity(animatable);     // rose rule
    }

    @Inject(method = "render", at = @At("RETURN"), remap = false)
    private void dmzcf$ruleOff(PoseStack poseStack, AbstractClientPlayer animatable, BakedGeoModel model,
                               RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
                               float partialTick, int packedLight, int packedOverlay, CallbackInfo ci) {
        UiueRule.SUPPRESS = false;
        RoseRule.TIER = 0;
    }

    /**
     * Returning null hides the active stack form from dispatchFaceRender while suppression is on;
     * with it off, the real lookup runs unchanged.
     */
    @Redirect(
            method = "dispatchFaceRender",
            at = @At(value = "INVOKE",
                    target = "Lcom/dragonminez/common/stats/character/Character;getActiveStackFormData()Lcom/dragonminez/common/config/FormConfig$FormData;"),
            remap = false)
    private FormConfig.FormData dmzcf$faceStack(com.dragonminez.common.stats.character.Character character) {
        if (UiueRule.SUPPRESS) {
            return null;
        }
        return character.getActiveStackFormData();
    }

    /**
     * The handler is static because resolveSsj4OverlayColor is static. The same
     * null-under-suppression rule keeps stack form data out of the SSJ4 overlay color.
     */
    @Redirect(
            method = "resolveSsj4OverlayColor",
            at = @At(value = "INVOKE",
                    target = "Lcom/dragonminez/common/stats/character/Character;getActiveStackFormData()Lcom/dragonminez/common/config/FormConfig$FormData;"),
            remap = false)
    private static FormConfig.FormData dmzcf$ssj4Fur(com.dragonminez.common.stats.character.Character character) {
        if (UiueRule.SUPPRESS) {
            return null;
        }
        return character.getActiveStackFormData();
    }

    /**
     * Runs at HEAD, so Ssj3Line receives this character and the incoming skin color before any
     * renderColoredLayer call in the method, including the ordinal 3 swap below.
     */
    @Inject(method = "renderHumanFace", at = @At("HEAD"), remap = false)
    private void dmzcf$stashSsj3Line(BakedGeoModel model, PoseStack poseStack, AbstractClientPlayer animatable,
                                     MultiBufferSource bufferSource,
                                     com.dragonminez.common.stats.character.Character character,
                                     float[] eye1, float[] eye2, float[] skin, float[] hair,
                                     float partialTick, int packedLight, int packedOverlay,
                                     float alpha, CallbackInfo ci) {
        Ssj3Line.stashForFace(character, skin);
    }

    /**
     * Argument index 5 is renderColoredLayer's float[] color, after the model, pose stack, player,
     * buffers and string. Only the first call in renderHumanFace is changed, and a null
     * Sclera.PENDING keeps the original color.
     */
    @ModifyArg(
            method = "renderHumanFace",
            at = @At(value = "INVOKE",
                    target = "Lcom/dragonminez/client/render/layer/DMZSkinLayer;renderColoredLayer(Lsoftware/bernie/geckolib/cache/object/BakedGeoModel;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/player/AbstractClientPlayer;Lnet/minecraft/client/renderer/MultiBufferSource;Ljava/lang/String;[FFIIF)V",
                    ordinal = 0),
            index = 5,
            remap = false)
    private float[] dmzcf$sclera(float[] color) {
        float[] s = Sclera.PENDING;
        return s != null ? s : color;
    }

    /**
     * Applies the same swap to the fourth renderColoredLayer call (ordinal 3) using
     * Ssj3Line.PENDING; whatever that field holds when the call runs is what gets drawn.
     */
    @ModifyArg(
            method = "renderHumanFace",
            at = @At(value = "INVOKE",
                    target = "Lcom/dragonminez/client/render/layer/DMZSkinLayer;renderColoredLayer(Lsoftware/bernie/geckolib/cache/object/BakedGeoModel;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/player/AbstractClientPlayer;Lnet/minecraft/client/renderer/MultiBufferSource;Ljava/lang/String;[FFIIF)V",
                    ordinal = 3),
            index = 5,
            remap = false)
    private float[] dmzcf$ssj3Line(float[] color) {
        float[] p = Ssj3Line.PENDING;
        return p != null ? p : color;
    }
}
