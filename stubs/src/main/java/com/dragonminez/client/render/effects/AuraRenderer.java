// Stand-in for the host mod's AuraRenderer (host, not rebuilt): builds a player's aura layers from its active form's colours; nothing is drawn.
package com.dragonminez.client.render.effects;

import java.util.ArrayList;
import java.util.List;

import com.dragonminez.common.config.FormConfig;
import com.dragonminez.common.stats.StatsData;

import net.minecraft.world.entity.player.Player;

public final class AuraRenderer {
    public record Layer(String type, int layer, float[] rgb) {}

    private AuraRenderer() {}

    public static List<Layer> getAuraLayers(Player player, StatsData stats, float partialTick) {
        List<Layer> layers = new ArrayList<>();
        FormConfig.FormData form = stats.getCharacter().getActiveFormData();
        if (form == null) return layers;
        layers.add(new Layer("aura", 0, form.getRgbAuraColor()));
        if (form.hasExtraAura()) {
            layers.add(new Layer(form.getExtraAuraType(), form.getExtraAuraLayer(), form.getRgbExtraAuraColor()));
        }
        return layers;
    }
}
