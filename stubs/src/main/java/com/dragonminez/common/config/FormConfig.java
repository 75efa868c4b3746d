// Stand-in for the host mod's FormConfig and FormData (host, not rebuilt): a form group as read from JSON, and the getters the mod reads or hooks.
package com.dragonminez.common.config;

import java.util.LinkedHashMap;
import java.util.Map;

import com.dragonminez.client.util.ColorUtils;

public class FormConfig {
    private String groupName;
    private String formType;
    private String configVersion;
    private Map<String, FormData> forms = new LinkedHashMap<>();

    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public void setFormType(String formType) { this.formType = formType; }
    public void setConfigVersion(String configVersion) { this.configVersion = configVersion; }
    public Map<String, FormData> getForms() { return forms; }
    public FormData getForm(String name) { return forms.get(name); }

    public static class FormData {
        private String name;
        private String hairType;
        private String hairColor;
        private String forcedHairCode;
        private Boolean hasHairCodeOverride;
        private Boolean hasHairColorOverride;
        private String bodyColor2;
        private String bodyColor3;
        private String eye1Color;
        private String eye2Color;
        private String auraColor;
        private int auraLayer;
        private boolean hasExtraAura;
        private int extraAuraLayer;
        private String extraAuraColor;
        private String extraAuraType;
        private double stackOnMastery;
        private boolean formStackable;
        private double strMultiplier, skpMultiplier, stmMultiplier, defMultiplier, pwrMultiplier, eneMultiplier,
                vitMultiplier, speedMultiplier, staminaDrain;

        public FormData() {}

        public FormData(String name) { this.name = name; }

        private static float[] rgb(String hex) { return hex == null || hex.isEmpty() ? null : ColorUtils.hexToRgb(hex); }

        public String getName() { return name; }
        public String getHairType() { return hairType; }
        public void setHairType(String hairType) { this.hairType = hairType; }
        public String getHairColor() { return hairColor; }
        public float[] getRgbHairColor() { return rgb(hairColor); }
        public String getForcedHairCode() { return forcedHairCode; }
        public Boolean hasHairCodeOverride() { return hasHairCodeOverride; }
        public Boolean hasHairColorOverride() { return hasHairColorOverride; }
        public float[] getRgbBodyColor2() { return rgb(bodyColor2); }
        public String getBodyColor3() { return bodyColor3; }
        public float[] getRgbBodyColor3() { return rgb(bodyColor3); }
        public void setEye1Color(String hex) { eye1Color = hex; }
        public float[] getRgbEye1Color() { return rgb(eye1Color); }
        public void setEye2Color(String hex) { eye2Color = hex; }
        public float[] getRgbEye2Color() { return rgb(eye2Color); }
        public void setAuraColor(String hex) { auraColor = hex; }
        public String getAuraColor() { return auraColor; }
        public float[] getRgbAuraColor() { return rgb(auraColor); }
        public void setAuraLayer(int layer) { auraLayer = layer; }
        public boolean hasExtraAura() { return hasExtraAura; }
        public int getExtraAuraLayer() { return extraAuraLayer; }
        public String getExtraAuraColor() { return extraAuraColor; }
        public float[] getRgbExtraAuraColor() { return rgb(extraAuraColor); }
        public String getExtraAuraType() { return extraAuraType; }
        public void setStackOnMastery(double value) { stackOnMastery = value; }
        public void setFormStackable(boolean value) { formStackable = value; }
        public void setStrMultiplier(double value) { strMultiplier = value; }
        public void setSkpMultiplier(double value) { skpMultiplier = value; }
        public void setStmMultiplier(double value) { stmMultiplier = value; }
        public void setDefMultiplier(double value) { defMultiplier = value; }
        public void setPwrMultiplier(double value) { pwrMultiplier = value; }
        public void setEneMultiplier(double value) { eneMultiplier = value; }
        public void setVitMultiplier(double value) { vitMultiplier = value; }
        public void setSpeedMultiplier(double value) { speedMultiplier = value; }
        public void setStaminaDrain(double value) { staminaDrain = value; }
    }
}
