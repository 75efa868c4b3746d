// Stand-in for the host mod's NetworkHandler (host, not rebuilt): keeps each packet sent to an entity's trackers and itself.
package com.dragonminez.common.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;

public final class NetworkHandler {
    public record Sent(Object packet, Entity entity) {}

    public static final List<Sent> SENT = new ArrayList<>();

    private NetworkHandler() {}

    public static void sendToTrackingEntityAndSelf(Object packet, Entity entity) { SENT.add(new Sent(packet, entity)); }
}
