/*
 * Holds a deferred entity-type register in the dmzcustomforms namespace with one entry,
 * goku_black, built from GokuBlackEntity::new in the MISC category. register must receive the mod
 * event bus before GOKU_BLACK.get() can resolve.
 */
package com.melrilio.dmzcf.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class DmzcfEntities {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "dmzcustomforms");

    public static final RegistryObject<EntityType<GokuBlackEntity>> GOKU_BLACK =
            ENTITIES.register("goku_black", () -> EntityType.Builder
                    .<GokuBlackEntity>m_20704_(GokuBlackEntity::new, MobCategory.MISC)
                    .m_20699_(0.6F, 1.9F)
                    .m_20702_(12)
                    .m_20712_("goku_black"));

    private DmzcfEntities() {}

    public static void register(IEventBus bus) {
        ENTITIES.register(bus);
    }
}
