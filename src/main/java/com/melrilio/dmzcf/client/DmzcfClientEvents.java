/*
 * Registers GokuBlackRenderer as the renderer factory for the GOKU_BLACK entity type when the
 * client mod bus fires the register-renderers event.
 */
package com.melrilio.dmzcf.client;

import com.melrilio.dmzcf.entity.DmzcfEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side mod-bus hooks for the mod: GeckoLib entity renderer
 * registration.
 */
@Mod.EventBusSubscriber(modid = "dmzcustomforms", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class DmzcfClientEvents {

    private DmzcfClientEvents() {}

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // GOKU_BLACK.get() needs the entity type to be registered by now; the constructor
        // reference builds a renderer from each context.
        event.registerEntityRenderer(DmzcfEntities.GOKU_BLACK.get(), GokuBlackRenderer::new);
    }
}
