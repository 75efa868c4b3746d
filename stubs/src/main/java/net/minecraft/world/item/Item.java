// Stand-in for Minecraft's Item and Item.Properties (host, not rebuilt): types only.
package net.minecraft.world.item;

public class Item {
    public Item(Properties properties) {}

    public static class Properties {}
}
