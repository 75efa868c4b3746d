// Stand-in for Forge's ForgeRegistries (host, not rebuilt): only the registries this mod uses.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final ForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>("sound_event");
    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>("entity_type");
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>("item");
    /**
     * ALL belongs to this stub only; Forge's ForgeRegistries has no such field.
     */
    public static final List<ForgeRegistry<?>> ALL = List.of(SOUND_EVENTS, ENTITY_TYPES, ITEMS);

    private ForgeRegistries() {}
}
