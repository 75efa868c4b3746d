// Stand-in for the host mod's Character (host, not rebuilt): race, active form and stack form, resolved through ConfigManager, and colours.
package com.dragonminez.common.stats.character;

import com.dragonminez.client.util.ColorUtils;
import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.config.FormConfig;
import com.dragonminez.common.hair.CustomHair;

public class Character {
    private String raceName;
    private String activeFormGroup, activeForm, activeStackFormGroup, activeStackForm;
    public String bodyColor = "#E0B08A";
    public String eye2Color = "#FFFFFF";
    public CustomHair hair;

    public String getRaceName() { return raceName; }
    public void setRaceName(String raceName) { this.raceName = raceName; }

    public void setActiveForm(String group, String form) {
        activeFormGroup = group;
        activeForm = form;
    }

    public void setActiveStackForm(String group, String form) {
        activeStackFormGroup = group;
        activeStackForm = form;
    }

    public boolean hasActiveForm() { return activeForm != null; }
    public String getActiveFormGroup() { return activeFormGroup; }
    public String getActiveForm() { return activeForm; }
    public boolean hasActiveStackForm() { return activeStackForm != null; }
    public String getActiveStackFormGroup() { return activeStackFormGroup; }
    public String getActiveStackForm() { return activeStackForm; }

    public FormConfig.FormData getActiveFormData() {
        FormConfig cfg = hasActiveForm() ? ConfigManager.getFormGroup(raceName, activeFormGroup) : null;
        return cfg == null ? null : cfg.getForm(activeForm);
    }

    public FormConfig.FormData getActiveStackFormData() {
        FormConfig cfg = hasActiveStackForm() ? ConfigManager.getStackFormGroup(activeStackFormGroup) : null;
        return cfg == null ? null : cfg.getForm(activeStackForm);
    }

    public float[] getRgbBodyColor() { return ColorUtils.hexToRgb(bodyColor); }

    /** The active form's eye-2 colour, else the character's own. */
    public float[] getRgbEye2Color() {
        FormConfig.FormData form = getActiveFormData();
        float[] rgb = form != null ? form.getRgbEye2Color() : null;
        return rgb != null ? rgb : ColorUtils.hexToRgb(eye2Color);
    }
}
