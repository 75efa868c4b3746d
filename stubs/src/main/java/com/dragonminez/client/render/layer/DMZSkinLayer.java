// Stand-in for the host mod's DMZSkinLayer (host, not rebuilt): calls, in the host's order, the colour getters and face layers the mod hooks, and keeps each layer's colour by name.
package com.dragonminez.client.render.layer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.dragonminez.client.util.SkinGathererProvider;
import com.dragonminez.common.config.FormConfig;
import com.dragonminez.common.stats.StatsCapability;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.StatsProvider;
import com.dragonminez.common.stats.character.Character;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import software.bernie.geckolib.cache.object.BakedGeoModel;

public class DMZSkinLayer {
    /** What the last render drew: layer colours by name, the face's stack form, the SSJ4 overlay and the body layers. */
    public final Map<String, float[]> drawn = new LinkedHashMap<>();
    public FormConfig.FormData faceStack;
    public float[] ssj4Color;
    public List<String> bodyLayers;
    private final SkinGathererProvider gatherer = new SkinGathererProvider();

    public void render(PoseStack poseStack, AbstractClientPlayer animatable, BakedGeoModel model, RenderType renderType,
                       MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight,
                       int packedOverlay) {
        drawn.clear();
        StatsData stats = StatsProvider.get(StatsCapability.INSTANCE, animatable).orElse(null);
        if (stats == null) return;
        Character c = stats.getCharacter();
        FormConfig.FormData form = c.getActiveFormData();
        float[] skin = c.getRgbBodyColor();
        float[] eye1 = form == null ? null : form.getRgbEye1Color();
        float[] eye2 = c.getRgbEye2Color();
        float[] hair = form == null ? null : form.getRgbHairColor();
        if (form != null) {
            renderColoredLayer(model, poseStack, animatable, bufferSource, "body2", form.getRgbBodyColor2(), partialTick,
                    packedLight, packedOverlay, 1.0F);
        }
        bodyLayers = gatherer.gatherBodyLayers(c);
        ssj4Color = resolveSsj4OverlayColor(c);
        dispatchFaceRender(model, poseStack, animatable, bufferSource, c, eye1, eye2, skin, hair, partialTick,
                packedLight, packedOverlay);
    }

    public void dispatchFaceRender(BakedGeoModel model, PoseStack poseStack, AbstractClientPlayer animatable,
                                   MultiBufferSource bufferSource, Character character, float[] eye1, float[] eye2,
                                   float[] skin, float[] hair, float partialTick, int packedLight, int packedOverlay) {
        faceStack = character.getActiveStackFormData();
        renderHumanFace(model, poseStack, animatable, bufferSource, character, eye1, eye2, skin, hair, partialTick,
                packedLight, packedOverlay, 1.0F);
    }

    public static float[] resolveSsj4OverlayColor(Character character) {
        FormConfig.FormData stack = character.getActiveStackFormData();
        FormConfig.FormData form = stack != null ? stack : character.getActiveFormData();
        return form == null ? null : form.getRgbHairColor();
    }

    public void renderHumanFace(BakedGeoModel model, PoseStack poseStack, AbstractClientPlayer animatable,
                                MultiBufferSource bufferSource, Character character, float[] eye1, float[] eye2,
                                float[] skin, float[] hair, float partialTick, int packedLight, int packedOverlay,
                                float alpha) {
        renderColoredLayer(model, poseStack, animatable, bufferSource, "sclera", eye2, partialTick, packedLight, packedOverlay, alpha);
        renderColoredLayer(model, poseStack, animatable, bufferSource, "eye1", eye1, partialTick, packedLight, packedOverlay, alpha);
        renderColoredLayer(model, poseStack, animatable, bufferSource, "skin", skin, partialTick, packedLight, packedOverlay, alpha);
        renderColoredLayer(model, poseStack, animatable, bufferSource, "line", hair, partialTick, packedLight, packedOverlay, alpha);
    }

    public void renderColoredLayer(BakedGeoModel model, PoseStack poseStack, AbstractClientPlayer animatable,
                                   MultiBufferSource bufferSource, String layer, float[] color, float partialTick,
                                   int packedLight, int packedOverlay, float alpha) {
        drawn.put(layer, color);
    }
}
