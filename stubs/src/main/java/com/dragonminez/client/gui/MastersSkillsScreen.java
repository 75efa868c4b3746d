// Stand-in for the host mod's MastersSkillsScreen (host, not rebuilt): a master's skill shop, for a master id and its entity.
package com.dragonminez.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class MastersSkillsScreen extends Screen {
    public final String master;
    public final LivingEntity entity;

    public MastersSkillsScreen(String master, LivingEntity entity) {
        super(Component.m_237115_("gui.dragonminez.npc.skills"));
        this.master = master;
        this.entity = entity;
    }
}
