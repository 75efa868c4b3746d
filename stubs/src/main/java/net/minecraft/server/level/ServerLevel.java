// Stand-in for Minecraft's ServerLevel (host, not rebuilt): its server, data storage and the particles sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    public final MinecraftServer server;
    private final DimensionDataStorage storage = new DimensionDataStorage();
    public final List<Object> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        server.levels.put(dimension, this);
    }

    public DimensionDataStorage m_8895_() { return storage; }

    public Iterable<Entity> m_8583_() { return List.copyOf(entities); }

    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(); }

    /**
     * Always returns 1 and ignores position, count and spread, while Minecraft's ServerLevel
     * returns how many players the particles reached.
     */
    public <T> int m_8767_(T particle, double x, double y, double z, int count,
                           double dx, double dy, double dz, double speed) {
        particles.add(particle);
        return 1;
    }
}
