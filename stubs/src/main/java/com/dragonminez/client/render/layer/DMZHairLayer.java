// Stand-in for the host mod's DMZHairLayer (host, not rebuilt): picks a player's hair and hair colour from its form and stack form, and keeps what it picked.
package com.dragonminez.client.render.layer;

import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.config.FormConfig;
import com.dragonminez.common.hair.CustomHair;
import com.dragonminez.common.stats.StatsCapability;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.StatsProvider;
import com.dragonminez.common.stats.character.Character;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;

public class DMZHairLayer {
    /** What the last renderHair drew. */
    public CustomHair hair;
    public float[] color;

    public void renderHair(PoseStack poseStack, AbstractClientPlayer animatable, MultiBufferSource bufferSource,
                           float partialTick, int packedLight, int packedOverlay) {
        StatsData stats = StatsProvider.get(StatsCapability.INSTANCE, animatable).orElse(null);
        if (stats == null) return;
        Character c = stats.getCharacter();
        FormConfig.FormData form = c.getActiveFormData();
        FormConfig.FormData stack = c.getActiveStackFormData();
        hair = c.hair;
        color = null;
        if (form != null) {
            hair = getHairForForm(c, c.getActiveFormGroup(), c.getActiveForm());
            if (Boolean.TRUE.equals(form.hasHairColorOverride())) color = getRgbForForm(c, c.getActiveFormGroup(), c.getActiveForm());
        }
        if (stack != null) {
            hair = getHairForStackForm(c, c.getActiveStackFormGroup(), c.getActiveStackForm(), hair);
            if (Boolean.TRUE.equals(stack.hasHairColorOverride())) {
                color = getRgbForStackForm(c.getActiveStackFormGroup(), c.getActiveStackForm(), color);
            }
        }
    }

    public float[] getRgbForForm(Character character, String group, String formName) {
        FormConfig cfg = ConfigManager.getFormGroup(character.getRaceName(), group);
        FormConfig.FormData form = cfg == null ? null : cfg.getForm(formName);
        return form == null ? null : form.getRgbHairColor();
    }

    public float[] getRgbForStackForm(String group, String formName, float[] fallback) {
        FormConfig cfg = ConfigManager.getStackFormGroup(group);
        FormConfig.FormData form = cfg == null ? null : cfg.getForm(formName);
        float[] rgb = form == null ? null : form.getRgbHairColor();
        return rgb != null ? rgb : fallback;
    }

    public CustomHair getHairForForm(Character character, String group, String formName) { return character.hair; }

    public CustomHair getHairForStackForm(Character character, String group, String formName, CustomHair fallback) {
        return fallback;
    }
}
