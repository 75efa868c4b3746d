// Stand-in for Minecraft's client (host, not rebuilt): its player, level, current screen, and the server player it plays as.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public AbstractClientPlayer f_91074_;
    public Level f_91073_;
    /** The integrated server's player of this client: where the client's packets arrive. */
    public ServerPlayer serverPlayer;
    public Screen screen;
    public int guiWidth = 427, guiHeight = 240;

    public static Minecraft m_91087_() { return INSTANCE; }

    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(guiWidth, guiHeight);
    }
}
