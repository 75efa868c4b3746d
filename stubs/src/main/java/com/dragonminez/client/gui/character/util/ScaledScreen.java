// Stand-in for the host mod's ScaledScreen (host, not rebuilt): a screen laid out in UI units, here one unit a pixel.
package com.dragonminez.client.gui.character.util;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ScaledScreen extends Screen {
    protected ScaledScreen(Component title) { super(title); }

    public int getUiWidth() { return f_96543_; }

    public int getUiHeight() { return f_96544_; }
}
