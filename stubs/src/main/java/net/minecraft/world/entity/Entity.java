// Stand-in for Minecraft's Entity (host, not rebuilt): only the members this mod calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {
    private static int nextId = 0;

    private final EntityType<?> type;
    private final Level level;
    private final int id = ++nextId;
    private final UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private boolean removed;
    public int f_19802_;
    /**
     * Each entity's random is seeded by its id, so draws repeat from run to run, while Minecraft's
     * entities use an unseeded random.
     */
    public RandomSource random = RandomSource.create(id);

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() { return level; }

    public MinecraftServer m_20194_() { return level instanceof ServerLevel s ? s.server : null; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float m_20206_() { return type != null ? type.height : 1.8F; }

    /**
     * Every entity, players included, gets 0.85 of its height, so a 1.8-high player gets 1.53,
     * while Minecraft gives a standing player 1.62.
     */
    public float m_20192_() { return m_20206_() * 0.85F; }

    public AABB m_20191_() {
        double half = (type != null ? type.width : 0.6F) / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + m_20206_(), z + half);
    }

    public void m_146870_() {
        removed = true;
        level.entities.remove(this);
    }

    public boolean m_213877_() { return removed; }

    public UUID m_20148_() { return uuid; }

    public int m_19879_() { return id; }

    public RandomSource m_217043_() { return random; }

    public DamageSources m_269291_() { return new DamageSources(); }

    public boolean m_6469_(DamageSource source, float amount) { return false; }
}
