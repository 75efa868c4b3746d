package com.melrilio.dmzcf.client;

import com.melrilio.dmzcf.entity.GokuBlackEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for {@link GokuBlackEntity}. Standard
 * {@code GeoEntityRenderer} using {@link GokuBlackModel}.
 */
public class GokuBlackRenderer extends GeoEntityRenderer<GokuBlackEntity> {

    public GokuBlackRenderer(EntityRendererProvider.Context context) {
        // Each renderer gets its own model instance, built from the context passed at
        // registration.
        super(context, new GokuBlackModel());
    }
}
