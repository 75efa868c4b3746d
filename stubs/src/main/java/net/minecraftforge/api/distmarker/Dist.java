// Stand-in for Forge's Dist (host, not rebuilt): the two sides a game runs as.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
