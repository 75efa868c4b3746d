/*
 * Declares the mod's sound events in a Forge deferred register. The entries only reach the game
 * registry once register attaches it to the mod event bus, which the mod constructor does.
 */
package com.melrilio.dmzcf;

public final class DmzcfSounds {

    private DmzcfSounds() {}

    /**
     * The namespace literal must stay equal to DMZCustomForms.MODID.
     */
    public static final net.minecraftforge.registries.DeferredRegister<net.minecraft.sounds.SoundEvent>
            SOUNDS = net.minecraftforge.registries.DeferredRegister
            .create(net.minecraftforge.registries.ForgeRegistries.SOUND_EVENTS, "dmzcustomforms");

    // hakai_erase (assets/.../sounds/hakai_erase.ogg)
    public static final net.minecraftforge.registries.RegistryObject<net.minecraft.sounds.SoundEvent>
            HAKAI_ERASE = SOUNDS.register("hakai_erase",
            () -> net.minecraft.sounds.SoundEvent.m_262824_(
                    new net.minecraft.resources.ResourceLocation("dmzcustomforms", "hakai_erase")));

    /**
     * Call this during mod construction, before the registry events fire.
     */
    public static void register(net.minecraftforge.eventbus.api.IEventBus bus) {
        SOUNDS.register(bus);
    }
}
