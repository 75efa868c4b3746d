/*
 * Holds a deferred item register in the dmzcustomforms namespace with one entry, the Goku Black
 * spawn egg; register must receive the mod event bus before the egg exists.
 */
package com.melrilio.dmzcf.entity;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class DmzcfItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "dmzcustomforms");

    public static final RegistryObject<Item> GOKU_BLACK_SPAWN_EGG =
            ITEMS.register("goku_black_spawn_egg",
                    () -> new ForgeSpawnEggItem(
                            DmzcfEntities.GOKU_BLACK,
                            0x1A1A1A, 0xE44D8C,
                            new Item.Properties()));

    private DmzcfItems() {}

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
