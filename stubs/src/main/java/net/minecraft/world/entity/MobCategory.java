// Stand-in for Minecraft's MobCategory (host, not rebuilt): only the constant this mod uses.
package net.minecraft.world.entity;

public enum MobCategory { MISC }
