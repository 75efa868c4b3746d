// Stand-in for the host mod's StatsData (host, not rebuilt): a player's character, effects, status, skills, resources and techniques.
package com.dragonminez.common.stats;

import java.util.HashMap;
import java.util.Map;

import com.dragonminez.common.stats.character.Character;
import com.dragonminez.common.stats.skills.Skills;
import com.dragonminez.common.stats.techniques.TechniqueData;

public class StatsData {
    private final Character character = new Character();
    private final Effects effects = new Effects();
    private final Status status = new Status();
    private final Skills skills = new Skills();
    private final Resources resources = new Resources();
    private final Techniques techniques = new Techniques();
    public double meleeDamage;

    public Character getCharacter() { return character; }
    public Effects getEffects() { return effects; }
    public Status getStatus() { return status; }
    public Skills getSkills() { return skills; }
    public Resources getResources() { return resources; }
    public Techniques getTechniques() { return techniques; }
    public double getMeleeDamage() { return meleeDamage; }

    public static class Effects {
        public record Effect(double strength, int duration) {}

        public final Map<String, Effect> active = new HashMap<>();

        public boolean hasEffect(String id) { return active.containsKey(id); }
        public void addEffect(String id, double strength, int duration) { active.put(id, new Effect(strength, duration)); }
        public void removeEffect(String id) { active.remove(id); }
    }

    public static class Status {
        public boolean hasCreatedCharacter, actionCharging;

        public boolean isHasCreatedCharacter() { return hasCreatedCharacter; }
        public boolean isActionCharging() { return actionCharging; }
    }

    public static class Resources {
        public float trainingPoints;

        public float getTrainingPoints() { return trainingPoints; }
        public void removeTrainingPoints(int amount) { trainingPoints -= amount; }
    }

    public static class Techniques {
        public final Map<String, TechniqueData> unlocked = new HashMap<>();
        public final String[] equippedSlots = new String[8];

        public Map<String, TechniqueData> getUnlockedTechniques() { return unlocked; }
        public String[] getEquippedSlots() { return equippedSlots; }
    }
}
