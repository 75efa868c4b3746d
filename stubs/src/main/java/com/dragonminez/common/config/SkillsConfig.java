// Stand-in for the host mod's SkillsConfig (host, not rebuilt): skill lists, costs and the masters' offerings.
package com.dragonminez.common.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkillsConfig {
    public List<String> formSkills = new ArrayList<>();
    public List<String> stackSkills = new ArrayList<>();
    public Map<String, SkillCosts> skills = new HashMap<>();
    public Map<String, List<String>> skillOfferings = new HashMap<>();

    public List<String> getFormSkills() { return formSkills; }
    public List<String> getStackSkills() { return stackSkills; }
    public Map<String, SkillCosts> getSkills() { return skills; }
    public SkillCosts getSkillCosts(String skillName) { return skills.get(skillName); }
    public Map<String, List<String>> getSkillOfferings() { return skillOfferings; }

    public static class SkillCosts {
        private final List<Integer> costs;

        public SkillCosts(List<Integer> costs) { this.costs = costs; }

        public List<Integer> getCosts() { return costs; }
    }
}
