package com.melrilio.dmzcf.net;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Canal de red propio del mod para los paquetes de Toribot y Goku Black.
 *
 * Slots:
 *  0 → ToribotAscendC2S   (client → server, ascender forma)
 *  1 → GokuBlackServiceC2S (client → server, toggle servicio Ki Divino)
 *
 * Protocolo "dmzcf-1" requerido en ambos extremos.
 */
public final class ToribotNetwork {

    private ToribotNetwork() {}

    private static final String PROTO = "dmzcf-1";
    public static SimpleChannel CHANNEL;

    /**
     * Must run before any packet is sent; CHANNEL stays null until then.
     */
    public static void register() {
        // Both sides must report exactly "dmzcf-1". Any other version string fails PROTO::equals
        // and the peer is rejected.
        CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("dmzcustomforms", "toribot"),
            () -> PROTO,
            PROTO::equals,
            PROTO::equals
        );

        // Ids 0 and 1 must match on client and server; reusing or swapping them breaks decoding.
        CHANNEL.registerMessage(
            0,
            ToribotAscendC2S.class,
            ToribotAscendC2S::encode,
            ToribotAscendC2S::decode,
            ToribotAscendC2S::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );

        CHANNEL.registerMessage(
            1,
            GokuBlackServiceC2S.class,
            GokuBlackServiceC2S::encode,
            GokuBlackServiceC2S::decode,
            GokuBlackServiceC2S::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
    }

}
