package com.melrilio.dmzcf.client;

import com.melrilio.dmzcf.entity.GokuBlackEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib {@link GeoModel} for {@link GokuBlackEntity}.
 *
 * <p>Re-uses DragonMinez's Master Goku geo model and animation assets
 * but skins them with this mod's own Goku Black texture.</p>
 *
 * <p>Texture path: {@code assets/dmzcustomforms/textures/entity/goku_black.png}.</p>
 */
public class GokuBlackModel extends GeoModel<GokuBlackEntity> {

    /**
     * Geo and animation come from the dragonminez namespace and load only while those assets
     * exist. The texture must fit that geo model's UV layout.
     */
    private static final ResourceLocation MODEL = new ResourceLocation(
            "dragonminez", "geo/entity/master/master_goku.geo.json");
    private static final ResourceLocation ANIMATION = new ResourceLocation(
            "dragonminez", "animations/entity/master/master_goku.animation.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "dmzcustomforms", "textures/entity/goku_black.png");

    @Override
    public ResourceLocation getModelResource(GokuBlackEntity object) {
        // Every instance gets the same resources; there are no per-entity variants.
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(GokuBlackEntity object) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(GokuBlackEntity object) {
        return ANIMATION;
    }
}
