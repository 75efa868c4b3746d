// Stand-in for the host mod's SkillsMenuScreen (host, not rebuilt): the TP cost it shows for reaching a skill level.
package com.dragonminez.client.gui.character;

import com.dragonminez.client.gui.character.util.ScaledScreen;
import com.dragonminez.common.network.C2S.UpdateSkillC2S;

import net.minecraft.network.chat.Component;

public class SkillsMenuScreen extends ScaledScreen {
    public SkillsMenuScreen() { super(Component.m_237115_("gui.dragonminez.skills")); }

    public int getUpgradeCostForTargetLevel(String skillName, int targetLevel) {
        return UpdateSkillC2S.computeTpCost(null, skillName, targetLevel);
    }
}
