package com.melrilio.dmzcf;

import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.config.SkillsConfig;
import com.dragonminez.common.network.NetworkHandler;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.StatsProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

import standin.ModLoader;

/** Test fixture: the mod loaded once through the stand-in host, and a fresh world for each test. */
public final class Host {
    public static final ModLoader MOD = ModLoader.load();
    public static final ResourceKey<Level> OVERWORLD = dimension("minecraft", "overworld");
    public static final ResourceKey<Level> OTHERWORLD = dimension("dragonminez", "otherworld");

    private Host() {}

    public static ResourceKey<Level> dimension(String namespace, String path) {
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(namespace, path));
    }

    /** Empties the host's configs and sent packets. */
    public static void reset() {
        ConfigManager.skillsConfig = new SkillsConfig();
        ConfigManager.RACES.clear();
        ConfigManager.FORMS.clear();
        ConfigManager.STACK_FORMS.clear();
        NetworkHandler.SENT.clear();
    }

    /** A new server with the overworld and the Otherworld. */
    public static MinecraftServer server() {
        MinecraftServer server = new MinecraftServer();
        new ServerLevel(server, OVERWORLD);
        new ServerLevel(server, OTHERWORLD);
        return server;
    }

    /** A saiyan whose character is created. */
    public static StatsData saiyan() {
        StatsData stats = new StatsData();
        stats.getStatus().hasCreatedCharacter = true;
        stats.getCharacter().setRaceName("saiyan");
        return stats;
    }

    /** A server player in the level, at the origin, with these stats (none when null). */
    public static ServerPlayer player(ServerLevel level, StatsData stats) {
        ServerPlayer player = new ServerPlayer(level);
        if (stats != null) StatsProvider.attach(player, stats);
        level.m_7967_(player);
        return player;
    }

    /** The client plays as this server player: its local player, in a client level, shares the stats. */
    public static AbstractClientPlayer client(ServerPlayer player, StatsData stats) {
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new Level(OVERWORLD, true);
        mc.f_91074_ = new AbstractClientPlayer(mc.f_91073_);
        mc.f_91073_.m_7967_(mc.f_91074_);
        if (stats != null) StatsProvider.attach(mc.f_91074_, stats);
        mc.serverPlayer = player;
        mc.m_91152_(null);
        return mc.f_91074_;
    }

    /** Posts on the game bus, where the host registered the mod's subscribers; true when cancelled. */
    public static boolean post(Event event) { return MinecraftForge.EVENT_BUS.post(event); }
}
