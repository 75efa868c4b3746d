package com.melrilio.dmzcf.client;

import com.dragonminez.client.gui.MasterTextScreen;

import net.minecraft.client.Minecraft;

/**
 * Client-only helper that opens DM's {@link
 * com.dragonminez.client.gui.MasterTextScreen} for the Goku Black dialogue.
 */
public final class GokuBlackScreenOpener {

    private GokuBlackScreenOpener() {}

    /** Open the dialogue screen. */
    public static void open() {
        // This touches client classes, so call it only on the client. "goku_black" is passed to
        // MasterTextScreen as-is.
        Minecraft.m_91087_()
                .m_91152_(new MasterTextScreen("goku_black"));
    }
}
