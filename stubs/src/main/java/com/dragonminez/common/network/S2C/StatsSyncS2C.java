// Stand-in for the host mod's StatsSyncS2C (host, not rebuilt): a stats sync of one player.
package com.dragonminez.common.network.S2C;

import net.minecraft.world.entity.player.Player;

public record StatsSyncS2C(Player player) {}
