// Stand-in for the host mod's RaceCharacterConfig (host, not rebuilt): a race's TP costs per form skill.
package com.dragonminez.common.config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RaceCharacterConfig {
    private Map<String, FormSkillCost> formSkillsCosts = new HashMap<>();

    public Map<String, FormSkillCost> getFormSkillsCosts() { return formSkillsCosts; }

    public void setFormSkillsCosts(Map<String, FormSkillCost> costs) { this.formSkillsCosts = costs; }

    public Integer[] getFormSkillTpCosts(String skill) {
        FormSkillCost cost = getFormSkillsCosts().get(skill);
        return cost == null || cost.costs == null ? null : cost.costs.toArray(new Integer[0]);
    }

    public static class FormSkillCost {
        public final boolean buyFromMaster;
        public final List<Integer> costs;

        public FormSkillCost(boolean buyFromMaster, List<Integer> costs) {
            this.buyFromMaster = buyFromMaster;
            this.costs = costs;
        }
    }
}
