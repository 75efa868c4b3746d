// Stand-in for Minecraft's Screen (host, not rebuilt): size, widgets and the init / close calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * Screen drops its title and keeps widgets in a single list, whereas Minecraft's Screen stores the
 * title.
 */
public class Screen {
    public int f_96543_, f_96544_;
    public final List<Object> renderables = new ArrayList<>();

    protected Screen(Component title) {}

    public void init(int width, int height) {
        f_96543_ = width;
        f_96544_ = height;
        renderables.clear();
        m_7856_();
    }

    protected void m_7856_() {}

    protected <T> T m_142416_(T widget) {
        renderables.add(widget);
        return widget;
    }

    public void m_7379_() { Minecraft.m_91087_().m_91152_(null); }
}
