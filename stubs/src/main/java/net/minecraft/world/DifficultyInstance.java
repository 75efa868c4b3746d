// Stand-in for Minecraft's DifficultyInstance (host, not rebuilt): a type only.
package net.minecraft.world;

public class DifficultyInstance {}
