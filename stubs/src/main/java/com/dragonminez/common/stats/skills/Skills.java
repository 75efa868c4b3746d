// Stand-in for the host mod's Skills (host, not rebuilt): a player's skills by name; a max level is the count of the skill's configured costs.
package com.dragonminez.common.stats.skills;

import java.util.HashMap;
import java.util.Map;

import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.config.SkillsConfig;

public class Skills {
    public final Map<String, Skill> skills = new HashMap<>();

    public int getSkillLevel(String name) {
        Skill skill = skills.get(name);
        return skill == null ? 0 : skill.level;
    }

    public void setSkillLevel(String name, int level) { skills.computeIfAbsent(name, k -> new Skill()).level = level; }

    public int calculateMaxLevel(String skillName) {
        SkillsConfig.SkillCosts costs = ConfigManager.getSkillsConfig().getSkillCosts(skillName);
        return costs == null || costs.getCosts() == null ? 0 : costs.getCosts().size();
    }
}
