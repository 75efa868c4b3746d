// Stand-in for Minecraft's MultiBufferSource (host, not rebuilt): a type only.
package net.minecraft.client.renderer;

public interface MultiBufferSource {}
