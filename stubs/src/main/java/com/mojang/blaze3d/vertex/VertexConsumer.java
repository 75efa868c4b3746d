// Stand-in for Mojang's VertexConsumer (host, not rebuilt): a type only.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {}
