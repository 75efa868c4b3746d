package com.melrilio.dmzcf.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * World hooks for the Goku Black NPC: spawns it on first entry into the
 * Otherworld and re-arms the once-per-world spawn lock when it dies.
 */
@Mod.EventBusSubscriber(modid = "dmzcustomforms", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DmzcfWorldEvents {

    private static final ResourceKey<Level> OTHERWORLD = ResourceKey.m_135785_(
            Registries.f_256858_,
            new ResourceLocation("dragonminez", "otherworld"));

    /** Exact Otherworld spawn point for the NPC. */
    private static final BlockPos POS = new BlockPos(54, 190, 1104);

    private DmzcfWorldEvents() {}

    /**
     * Spawns Goku Black the first time any player enters the Otherworld. One
     * spawn per world, persisted; no-op if the dimension doesn't exist.
     */
    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Only server players go on; other entities return here.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!OTHERWORLD.equals(event.getTo())) return;

        MinecraftServer server = player.m_20194_();
        // If there is no server or no Otherworld level, nothing spawns and the flag stays unset,
        // so a later entry tries again.
        if (server == null) return;
        ServerLevel level = server.m_129880_(OTHERWORLD);
        if (level == null) return;

        GokuBlackSpawnData data = GokuBlackSpawnData.get(level);
        // The flag is per Otherworld level and persisted; only onDeath below clears it.
        if (data.spawned) return;

        // Remove any NPC already near the spawn point: never stack spawns.
        for (GokuBlackEntity stale : level.m_45976_(GokuBlackEntity.class,
                new AABB(POS).m_82400_(32))) {
            stale.m_146870_();
        }

        GokuBlackEntity npc = DmzcfEntities.GOKU_BLACK.get().m_20615_(level);
        // Returning here leaves spawned false, so the next entry retries.
        if (npc == null) return;

        // +0.5 on x and z centres the NPC on the block: (54, 190, 1104) becomes (54.5, 190,
        // 1104.5).
        npc.m_7678_(POS.m_123341_() + 0.5, POS.m_123342_(), POS.m_123343_() + 0.5, 0f, 0f);
        npc.m_21530_();
        npc.m_6518_(level, level.m_6436_(POS), MobSpawnType.STRUCTURE, null, null);
        level.m_7967_(npc);

        // The flag is set only after the spawn call, then marked dirty so it is saved with the
        // level.
        data.spawned = true;
        data.m_77762_();
    }

    /** Death of the NPC in the Otherworld re-arms the spawn. */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof GokuBlackEntity)) return;
        if (!(event.getEntity().m_9236_() instanceof ServerLevel level)) return;
        // Only deaths inside the Otherworld re-arm the spawn. Any GokuBlackEntity dying there
        // counts, wherever it came from.
        if (!OTHERWORLD.equals(level.m_46472_())) return;

        GokuBlackSpawnData data = GokuBlackSpawnData.get(level);
        data.spawned = false;
        data.m_77762_();
    }
}
