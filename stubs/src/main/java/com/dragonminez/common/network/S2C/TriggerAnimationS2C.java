// Stand-in for the host mod's TriggerAnimationS2C (host, not rebuilt): an animation to play on an entity.
package com.dragonminez.common.network.S2C;

import java.util.UUID;

public record TriggerAnimationS2C(UUID player, AnimationType type, int variant, int entityId) {
    public enum AnimationType { EVASION }
}
