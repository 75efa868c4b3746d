// Stand-in for the host mod's StatsCapability (host, not rebuilt): the capability key.
package com.dragonminez.common.stats;

public final class StatsCapability {
    public static final StatsCapability INSTANCE = new StatsCapability();

    private StatsCapability() {}
}
