// Stand-in for Minecraft's Attributes (host, not rebuilt): only the attributes this mod sets.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22276_ = new Attribute("generic.max_health");
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed");
    public static final Attribute f_22278_ = new Attribute("generic.knockback_resistance");

    private Attributes() {}
}
