// Stand-in for the host mod's PredefinedTechniques (host, not rebuilt): the built-in techniques by id.
package com.dragonminez.common.stats.techniques;

import java.util.HashMap;
import java.util.Map;

public final class PredefinedTechniques {
    public static final Map<String, TechniqueData> REGISTRY = new HashMap<>();

    private PredefinedTechniques() {}
}
