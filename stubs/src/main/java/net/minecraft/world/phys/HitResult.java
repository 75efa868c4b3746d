// Stand-in for Minecraft's HitResult (host, not rebuilt): where a ray trace hit.
package net.minecraft.world.phys;

public class HitResult {
    private final Vec3 location;

    public HitResult(Vec3 location) { this.location = location; }

    public Vec3 m_82450_() { return location; }
}
