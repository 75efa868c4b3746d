// Stand-in for Minecraft's RenderType (host, not rebuilt): a type only.
package net.minecraft.client.renderer;

public class RenderType {}
