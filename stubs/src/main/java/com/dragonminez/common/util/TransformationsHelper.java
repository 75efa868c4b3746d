// Stand-in for the host mod's TransformationsHelper (host, not rebuilt): the form after the active one in its group.
package com.dragonminez.common.util;

import java.util.Map;

import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.config.FormConfig;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.character.Character;

public final class TransformationsHelper {
    private TransformationsHelper() {}

    public static FormConfig.FormData getNextAvailableForm(StatsData data) {
        Character c = data.getCharacter();
        FormConfig group = ConfigManager.getFormGroup(c.getRaceName(), c.getActiveFormGroup());
        if (group == null) return null;
        boolean next = !c.hasActiveForm();
        for (Map.Entry<String, FormConfig.FormData> e : group.getForms().entrySet()) {
            if (next) return e.getValue();
            next = e.getKey().equals(c.getActiveForm());
        }
        return null;
    }
}
