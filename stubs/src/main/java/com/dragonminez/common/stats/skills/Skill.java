// Stand-in for the host mod's Skill (host, not rebuilt): a level and its max.
package com.dragonminez.common.stats.skills;

public class Skill {
    public int level;
    public int maxLevel;

    public void setMaxLevel(int maxLevel) { this.maxLevel = maxLevel; }
}
