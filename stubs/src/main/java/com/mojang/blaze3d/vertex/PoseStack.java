// Stand-in for Mojang's PoseStack (host, not rebuilt): a type only.
package com.mojang.blaze3d.vertex;

public class PoseStack {}
