// Stand-in for the host mod's SkinGathererProvider (host, not rebuilt): the body paint layers of a character, by form name.
package com.dragonminez.client.util;

import java.util.ArrayList;
import java.util.List;

import com.dragonminez.common.config.FormConfig;
import com.dragonminez.common.stats.character.Character;

public class SkinGathererProvider {
    public List<String> gatherBodyLayers(Character character) {
        List<String> layers = new ArrayList<>();
        FormConfig.FormData form = character.getActiveFormData();
        if (form != null) layers.add(form.getName());
        FormConfig.FormData stack = character.getActiveStackFormData();
        if (stack != null) layers.add(stack.getName());
        return layers;
    }
}
