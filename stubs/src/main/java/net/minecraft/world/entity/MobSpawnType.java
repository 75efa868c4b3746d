// Stand-in for Minecraft's MobSpawnType (host, not rebuilt): only the constant this mod uses.
package net.minecraft.world.entity;

public enum MobSpawnType { STRUCTURE }
