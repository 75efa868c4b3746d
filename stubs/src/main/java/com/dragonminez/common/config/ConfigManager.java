// Stand-in for the host mod's ConfigManager (host, not rebuilt): the loaded configs, held in fields.
package com.dragonminez.common.config;

import java.util.HashMap;
import java.util.Map;

public class ConfigManager {
    public static SkillsConfig skillsConfig = new SkillsConfig();
    public static final Map<String, RaceCharacterConfig> RACES = new HashMap<>();
    /** Form groups by race, then by group name. */
    public static final Map<String, Map<String, FormConfig>> FORMS = new HashMap<>();
    public static final Map<String, FormConfig> STACK_FORMS = new HashMap<>();

    public static SkillsConfig getSkillsConfig() { return skillsConfig; }

    public static RaceCharacterConfig getRaceCharacter(String raceName) {
        return RACES.computeIfAbsent(raceName, k -> new RaceCharacterConfig());
    }

    public static Map<String, Map<String, FormConfig>> getAllForms() { return FORMS; }

    public static FormConfig getFormGroup(String raceName, String group) {
        Map<String, FormConfig> race = getAllForms().get(raceName);
        return race == null ? null : race.get(group);
    }

    public static FormConfig getStackFormGroup(String group) { return STACK_FORMS.get(group); }
}
