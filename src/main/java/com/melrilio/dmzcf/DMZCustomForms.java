/*
 * Mod entry point: the constructor runs once when Forge loads the mod. It takes the mod event bus,
 * hands it to the sound, entity and item registration, and then calls the network registration,
 * which does not take the bus.
 */
package com.melrilio.dmzcf;

import com.melrilio.dmzcf.entity.DmzcfEntities;
import com.melrilio.dmzcf.entity.DmzcfItems;
import com.melrilio.dmzcf.net.ToribotNetwork;
import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Entry point do DMZ Custom Forms: registra sons, entidades, itens e a rede.
 */
@Mod(DMZCustomForms.MODID)
public class DMZCustomForms {

    /**
     * DmzcfSounds repeats this id as a literal, so changing it here means changing that literal
     * too.
     */
    public static final String MODID = "dmzcustomforms";
    public static final Logger LOGGER = LogUtils.getLogger();

    public DMZCustomForms() {
        LOGGER.info("[DMZ Custom Forms] loading");

        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        DmzcfSounds.register(bus);
        DmzcfEntities.register(bus);
        DmzcfItems.register(bus);

        ToribotNetwork.register();
    }
}
