// Stand-in for the host mod's TechniqueData (host, not rebuilt): a technique's id.
package com.dragonminez.common.stats.techniques;

public class TechniqueData {
    private final String id;

    public TechniqueData(String id) { this.id = id; }

    public String getId() { return id; }
}
