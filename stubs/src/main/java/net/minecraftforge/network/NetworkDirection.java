// Stand-in for Forge's NetworkDirection (host, not rebuilt): only the direction this mod uses.
package net.minecraftforge.network;

public enum NetworkDirection { PLAY_TO_SERVER }
