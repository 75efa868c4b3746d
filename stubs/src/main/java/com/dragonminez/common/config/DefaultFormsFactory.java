// Stand-in for the host mod's DefaultFormsFactory (host, not rebuilt): makes the default form groups; the stack groups Ultra Instinct and Ultra Ego each get an earlier form and "mastered".
package com.dragonminez.common.config;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;

public class DefaultFormsFactory {
    /** The host's own race forms are not rebuilt; the mod adds its files after this. */
    public void createDefaultFormsForRace(String raceName, Path formsPath, Map<String, FormConfig> forms) throws IOException {}

    public void createDefaultStackForms(Path formsPath, Map<String, FormConfig> forms) throws IOException {
        createDefaultUltraInstinctForms(formsPath, forms);
        createDefaultUltraEgoForms(formsPath, forms);
    }

    public void createDefaultUltraInstinctForms(Path formsPath, Map<String, FormConfig> forms) throws IOException {
        forms.put("ultrainstinct", group("ultrainstinct", "sign"));
    }

    public void createDefaultUltraEgoForms(Path formsPath, Map<String, FormConfig> forms) throws IOException {
        forms.put("ultraego", group("ultraego", "base"));
    }

    private static FormConfig group(String name, String firstForm) {
        FormConfig cfg = new FormConfig();
        cfg.setGroupName(name);
        cfg.setFormType(name);
        cfg.getForms().put(firstForm, new FormConfig.FormData(firstForm));
        cfg.getForms().put("mastered", new FormConfig.FormData("mastered"));
        return cfg;
    }
}
