// Stand-in for the host mod's TexturedTextButton and its Builder (host, not rebuilt): position, size, label and press action; textures are not drawn.
package com.dragonminez.client.gui.buttons;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class TexturedTextButton {
    public final int x, y, width, height;
    public final Component message;
    private final Consumer<TexturedTextButton> onPress;

    private TexturedTextButton(Builder b) {
        x = b.x;
        y = b.y;
        width = b.width;
        height = b.height;
        message = b.message;
        onPress = b.onPress;
    }

    /** Pressing the button. */
    public void m_5691_() { onPress.accept(this); }

    public static class Builder {
        private int x, y, width, height;
        private Component message;
        private Consumer<TexturedTextButton> onPress = b -> {};

        public Builder position(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder texture(ResourceLocation texture) { return this; }

        public Builder textureCoords(int u, int v, int hoverU, int hoverV) { return this; }

        public Builder textureSize(int width, int height) { return this; }

        public Builder message(Component message) {
            this.message = message;
            return this;
        }

        public Builder onPress(Consumer<TexturedTextButton> onPress) {
            this.onPress = onPress;
            return this;
        }

        public TexturedTextButton build() { return new TexturedTextButton(this); }
    }
}
