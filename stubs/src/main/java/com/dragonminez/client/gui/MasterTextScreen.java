// Stand-in for the host mod's MasterTextScreen (host, not rebuilt): a master's dialogue screen; for Toribot its init lays out the Toribot buttons.
package com.dragonminez.client.gui;

import com.dragonminez.common.stats.StatsCapability;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.StatsProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class MasterTextScreen extends Screen {
    private final String masterName;

    public MasterTextScreen(String masterName) {
        super(Component.m_237115_("entity.dragonminez." + masterName));
        this.masterName = masterName;
    }

    @Override
    protected void m_7856_() {
        StatsData stats = StatsProvider.get(StatsCapability.INSTANCE, Minecraft.m_91087_().f_91074_).orElse(null);
        if ("toribot".equals(masterName)) initToribot(f_96543_ / 2 - 130, f_96544_ - 50, stats);
    }

    /** The host's own Toribot buttons are not rebuilt. */
    private void initToribot(int x, int y, StatsData stats) {}
}
