package com.melrilio.dmzcf.entity;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Mod-bus hooks for the Goku Black NPC entity:
 * <ul>
 *   <li>{@link EntityAttributeCreationEvent} — supplies the mob's attribute table.</li>
 *   <li>{@link BuildCreativeModeTabContentsEvent} — drops the spawn egg into the
 *       vanilla {@code SPAWN_EGGS} creative tab.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "dmzcustomforms", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class DmzcfEntityEvents {

    private DmzcfEntityEvents() {}

    @SubscribeEvent
    public static void onAttributes(EntityAttributeCreationEvent event) {
        // Every living entity type needs an attribute entry here. The table is built from
        // GokuBlackEntity.createAttributes().
        event.put(DmzcfEntities.GOKU_BLACK.get(), GokuBlackEntity.createAttributes().m_22265_());
    }

    @SubscribeEvent
    public static void onCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        // Only the spawn-eggs tab named in the class doc gets the egg; every other tab is left
        // untouched.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.accept(DmzcfItems.GOKU_BLACK_SPAWN_EGG);
        }
    }
}
