package com.melrilio.dmzcf.net;

import com.melrilio.dmzcf.effect.KiDivino;
import com.melrilio.dmzcf.entity.GokuBlackEntity;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkEvent;

/**
 * Toggle del servicio de Ki Divino (KiDivino.toggle). Solo se aplica si hay una
 * GokuBlackEntity cerca del player.
 */
public class GokuBlackServiceC2S {

    public GokuBlackServiceC2S() {}

    public static void encode(GokuBlackServiceC2S msg, FriendlyByteBuf buf) {
        // Sin payload.
    }

    /**
     * Reads nothing, which matches encode, since it writes nothing.
     */
    public static GokuBlackServiceC2S decode(FriendlyByteBuf buf) {
        return new GokuBlackServiceC2S();
    }

    /**
     * Runs the toggle on the server thread. The packet carries no data, so every check happens
     * here, at handling time.
     */
    public static void handle(GokuBlackServiceC2S msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            // Gate server-side previo al toggle: la entidad Black tiene que estar cerca.
            if (!gokuBlackInRange(player)) return;

            KiDivino.toggle(player);
        });
        // Marked handled even when the proximity gate rejects the toggle. The toggle then does
        // nothing and no message is sent.
        context.setPacketHandled(true);
    }

    /**
     * True si hay una GokuBlackEntity dentro de 8 bloques del player.
     */
    private static boolean gokuBlackInRange(ServerPlayer player) {
        AABB box = player.m_20191_().m_82400_(8.0);
        List<GokuBlackEntity> near = player.m_284548_().m_45976_(GokuBlackEntity.class, box);
        return !near.isEmpty();
    }
}
