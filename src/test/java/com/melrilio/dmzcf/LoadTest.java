/*
 * Checks that loading the mod through the host registers its sound, entity and egg ids, two
 * network messages (0 and 1) on the first channel, and four game-bus and two mod-bus subscribers.
 * It also checks that every mixin target received mixins, 19 in all, with no errors recorded.
 */
package com.melrilio.dmzcf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import standin.MixinAgent;

class LoadTest {
    @Test
    void theHostLoadsTheModRegistersItsPartsAndAppliesEveryMixin() {
        assertEquals("dmzcustomforms", Host.MOD.modId);
        assertTrue(Host.MOD.mod instanceof DMZCustomForms);
        ResourceLocation[] ids = {new ResourceLocation("dmzcustomforms", "hakai_erase"),
                new ResourceLocation("dmzcustomforms", "goku_black"), new ResourceLocation("dmzcustomforms", "goku_black_spawn_egg")};
        assertTrue(ForgeRegistries.SOUND_EVENTS.entries.containsKey(ids[0]));
        assertTrue(ForgeRegistries.ENTITY_TYPES.entries.containsKey(ids[1]));
        assertTrue(ForgeRegistries.ITEMS.entries.containsKey(ids[2]));
        assertEquals(List.of(0, 1), List.copyOf(NetworkRegistry.CHANNELS.get(0).messages.keySet()));

        assertEquals(4, Host.MOD.subscribers.get(Mod.EventBusSubscriber.Bus.FORGE).size());
        assertEquals(2, Host.MOD.subscribers.get(Mod.EventBusSubscriber.Bus.MOD).size());

        // The set equality means each listed target has at least one applied mixin and no mixin
        // landed on an unlisted class.
        assertEquals(MixinAgent.targets(), MixinAgent.appliedMixins().keySet());
        assertEquals(19, MixinAgent.appliedMixins().values().stream().mapToInt(List::size).sum());
        assertTrue(MixinAgent.ERRORS.isEmpty(), () -> MixinAgent.ERRORS.toString());
    }
}
