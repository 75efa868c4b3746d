// Stand-in for Minecraft's ResourceLocation (host, not rebuilt): a namespace:path pair.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    @Override
    public String toString() { return namespace + ":" + path; }
}
