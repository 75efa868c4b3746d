// Stand-in for the host mod's UpdateSkillC2S (host, not rebuilt): a skill's max level and the TP cost of its next level, from the skills config.
package com.dragonminez.common.network.C2S;

import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.config.SkillsConfig;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.skills.Skill;

public final class UpdateSkillC2S {
    private UpdateSkillC2S() {}

    public static void refreshRuntimeMaxLevel(StatsData data, String skillName, Skill skill) {
        skill.setMaxLevel(data.getSkills().calculateMaxLevel(skillName));
    }

    /** The cost of buying the level after currentLevel; -1 when none is configured. */
    public static int computeTpCost(StatsData data, String skillName, int currentLevel) {
        SkillsConfig.SkillCosts costs = ConfigManager.getSkillsConfig().getSkillCosts(skillName);
        if (costs == null || costs.getCosts() == null || currentLevel >= costs.getCosts().size()) return -1;
        return costs.getCosts().get(currentLevel);
    }
}
