// Stand-in for Minecraft's SoundSource (host, not rebuilt): only the constant this mod uses.
package net.minecraft.sounds;

public enum SoundSource { PLAYERS }
