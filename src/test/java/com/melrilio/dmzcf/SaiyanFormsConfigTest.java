/*
 * Tests how the mod extends the host's saiyan configuration. The forms map gains the bundled
 * supersaiyanx, godx and ultimatex groups, and the skills config gains form and stack skills,
 * costs and offerings without duplicates. The saiyan race gains form costs, which drive max levels
 * and menu and purchase prices. Default files and stack forms are written without replacing
 * anything that already exists. Host.reset runs before each test, so each one starts from empty
 * host configs.
 */
package com.melrilio.dmzcf;

import static org.junit.jupiter.api.Assertions.*;

import com.dragonminez.client.gui.character.SkillsMenuScreen;
import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.config.DefaultFormsFactory;
import com.dragonminez.common.config.FormConfig;
import com.dragonminez.common.config.RaceCharacterConfig;
import com.dragonminez.common.config.RaceCharacterConfig.FormSkillCost;
import com.dragonminez.common.config.SkillsConfig;
import com.dragonminez.common.config.SkillsConfig.SkillCosts;
import com.dragonminez.common.network.C2S.UpdateSkillC2S;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.skills.Skill;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SaiyanFormsConfigTest {
    /**
     * These are the default level 1 and level 2 costs for both stack skills, used wherever no
     * configured list applies.
     */
    static final List<Integer> UIUE = List.of(250000, 500000);

    @BeforeEach
    void reset() { Host.reset(); }

    /** The fields as the host would save them. */
    static JsonObject saved(Object config) { return new Gson().toJsonTree(config).getAsJsonObject(); }

    static List<Double> strAndDrain(FormConfig.FormData form) {
        return List.of(saved(form).get("strMultiplier").getAsDouble(), saved(form).get("staminaDrain").getAsDouble());
    }

    @Test
    void formsMapGainsTheBundledGroupsAndKeepsTheHosts() {
        Map<String, FormConfig> saiyan = ConfigManager.getAllForms().get("saiyan");
        // The bundled groups hold 10, 3 and 2 forms. One supersaiyanx form is ssj3 with an empty
        // hair colour, the case the ssj3 line test relies on.
        assertEquals(List.of(10, 3, 2), List.of(saiyan.get("supersaiyanx").getForms().size(),
                saiyan.get("godx").getForms().size(), saiyan.get("ultimatex").getForms().size()));
        assertEquals("2.1.3", saved(saiyan.get("godx")).get("configVersion").getAsString());
        FormConfig ssx = ConfigManager.getFormGroup("saiyan", "supersaiyanx");
        assertNotNull(ssx.getForm("supersaiyan8"));
        assertTrue(ssx.getForms().values().stream().anyMatch(f -> "ssj3".equals(f.getHairType()) && "".equals(f.getHairColor())));
        assertNotNull(saiyan.get("godx").getForm("blue"));
        assertNotNull(saiyan.get("godx").getForm("blueevolution"));

        // When the host already has its own godx, that exact object is returned, and the missing
        // ultimatex is still added next to it.
        ConfigManager.FORMS.clear();
        FormConfig own = new FormConfig();
        ConfigManager.FORMS.put("saiyan", new HashMap<>(Map.of("godx", own)));
        assertSame(own, ConfigManager.getFormGroup("saiyan", "godx"));
        assertNotNull(ConfigManager.getFormGroup("saiyan", "ultimatex"));
    }

    @Test
    void skillListsCostsAndOfferingsWithoutDuplicatesAndConfiguredValuesKept() {
        SkillsConfig sc = ConfigManager.skillsConfig;
        // A configured ultraegox cost list must survive, and fetching the config twice must not
        // append the form skills a second time.
        sc.skills.put("ultraegox", new SkillCosts(List.of(1, 2)));
        for (int i = 0; i < 2; i++) ConfigManager.getSkillsConfig().getFormSkills();
        assertEquals(List.of("supersaiyanx", "godx", "ultimatex"), sc.getFormSkills());
        assertEquals(List.of("ultrainstinctx", "ultraegox"), sc.getStackSkills());
        assertEquals(UIUE, sc.skills.get("ultrainstinctx").getCosts());
        assertEquals(List.of(1, 2), sc.getSkillCosts("ultraegox").getCosts());
        // toribot offers the two non-supersaiyan form groups and both stack skills, but a
        // configured list for toribot replaces that default.
        assertEquals(List.of("godx", "ultimatex", "ultrainstinctx", "ultraegox"), sc.getSkillOfferings().get("toribot"));

        sc.skillOfferings.put("toribot", List.of("kaioken"));
        assertEquals(List.of("kaioken"), sc.getSkillOfferings().get("toribot"));
    }

    @Test
    void immutableHostListsAndMapsGetCopies() {
        SkillsConfig sc = ConfigManager.skillsConfig;
        sc.formSkills = List.of("ssj");
        sc.stackSkills = List.of();
        sc.skills = Map.of();
        sc.skillOfferings = Map.of();
        for (int i = 0; i < 2; i++) {
            SkillsConfig got = ConfigManager.getSkillsConfig();
            assertEquals(List.of("ssj", "supersaiyanx", "godx", "ultimatex"), got.getFormSkills());
            assertEquals(List.of("ultrainstinctx", "ultraegox"), got.getStackSkills());
            assertEquals(UIUE, got.getSkillCosts("ultraegox").getCosts());
            assertEquals(4, got.getSkillOfferings().get("toribot").size());
        }
    }

    @Test
    void saiyanRaceGainsFormCostsWithoutOverwritingAndOtherRacesAreLeftAlone() {
        // supersaiyanx has ten costs, the first four free, and is not bought from a master, while
        // godx and ultimatex are.
        Map<String, FormSkillCost> costs = ConfigManager.getRaceCharacter("saiyan").getFormSkillsCosts();
        assertFalse(costs.get("supersaiyanx").buyFromMaster);
        assertEquals(List.of(0, 0, 0, 0, 150000, 250000, 400000, 600000, 850000, 1200000), costs.get("supersaiyanx").costs);
        assertTrue(costs.get("godx").buyFromMaster);
        assertEquals(List.of(30000, 55000, 85000), costs.get("godx").costs);
        assertTrue(costs.get("ultimatex").buyFromMaster);
        assertEquals(List.of(50000, 90000), costs.get("ultimatex").costs);

        // An entry placed in the live map comes back as the same object, so later fetches do not
        // overwrite it; other races get no form costs.
        FormSkillCost own = new FormSkillCost(false, List.of(7));
        costs.put("godx", own);
        assertSame(own, ConfigManager.getRaceCharacter("saiyan").getFormSkillsCosts().get("godx"));
        assertTrue(ConfigManager.getRaceCharacter("namekian").getFormSkillsCosts().isEmpty());
    }

    @Test
    void maxLevelsCountSaiyanCostsWithFallbacks() {
        StatsData data = Host.saiyan();
        // The max level is the length of the cost list: 3 for godx, 2 for ultimatex, and 4 for a
        // skill configured with four costs.
        assertEquals(3, data.getSkills().calculateMaxLevel("godx"));
        assertEquals(2, data.getSkills().calculateMaxLevel("ultimatex"));
        ConfigManager.skillsConfig.skills.put("kaioken", new SkillCosts(List.of(1, 2, 3, 4)));
        assertEquals(4, data.getSkills().calculateMaxLevel("kaioken"));

        RaceCharacterConfig race = ConfigManager.getRaceCharacter("saiyan");
        // A race list of five costs raises godx to 5. A null list for ultimatex gives its default
        // 2, and an empty list for godx gives its default 3.
        race.getFormSkillsCosts().put("godx", new FormSkillCost(true, List.of(1, 2, 3, 4, 5)));
        race.getFormSkillsCosts().put("ultimatex", new FormSkillCost(true, null));
        assertEquals(5, data.getSkills().calculateMaxLevel("godx"));
        assertEquals(2, data.getSkills().calculateMaxLevel("ultimatex"));
        race.getFormSkillsCosts().put("godx", new FormSkillCost(true, List.of()));
        assertEquals(3, data.getSkills().calculateMaxLevel("godx"));
    }

    @Test
    void menuAndPurchaseCosts() {
        // For levels 0 and 1, both stack skills cost 250000 and 500000 in the menu and in the
        // purchase packet, even though ultrainstinctx is configured as 1, 2, 3. Purchase level 2,
        // past the defaults, costs the configured 3.
        ConfigManager.skillsConfig.skills = Map.of("ultrainstinctx", new SkillCosts(List.of(1, 2, 3)),
                "supersaiyanx", new SkillCosts(List.of(10, 20, 30, 40, 50, 60)));
        SkillsMenuScreen menu = new SkillsMenuScreen();
        StatsData data = Host.saiyan();
        for (String skill : List.of("ultrainstinctx", "ultraegox"))
            for (int level = 0; level < 2; level++) {
                assertEquals(UIUE.get(level), menu.getUpgradeCostForTargetLevel(skill, level));
                assertEquals(UIUE.get(level), UpdateSkillC2S.computeTpCost(data, skill, level));
            }
        // supersaiyanx level 3 costs the configured 40, but level 4 is refused: the menu shows
        // Integer.MAX_VALUE and the packet returns -1.
        assertEquals(List.of(40, Integer.MAX_VALUE), List.of(menu.getUpgradeCostForTargetLevel("supersaiyanx", 3),
                menu.getUpgradeCostForTargetLevel("supersaiyanx", 4)));
        assertEquals(List.of(40, -1), List.of(UpdateSkillC2S.computeTpCost(data, "supersaiyanx", 3),
                UpdateSkillC2S.computeTpCost(data, "supersaiyanx", 4)));
        assertEquals(3, UpdateSkillC2S.computeTpCost(data, "ultrainstinctx", 2));

        Skill ui = new Skill(), ssx = new Skill();
        UpdateSkillC2S.refreshRuntimeMaxLevel(data, "ultrainstinctx", ui);
        UpdateSkillC2S.refreshRuntimeMaxLevel(data, "supersaiyanx", ssx);
        // The refreshed max levels are 2 for ultrainstinctx, the length of the defaults, and 6 for
        // supersaiyanx, its configured length.
        assertEquals(List.of(2, 6), List.of(ui.maxLevel, ssx.maxLevel));
    }

    @Test
    void defaultFilesAreWrittenForSaiyanOnlyAndNeverOverwritten(@TempDir Path dir) throws Exception {
        DefaultFormsFactory factory = new DefaultFormsFactory();
        // An existing godx.json must stay "{}", while the missing group files are copied byte for
        // byte from the bundled resources.
        Files.writeString(dir.resolve("godx.json"), "{}");
        factory.createDefaultFormsForRace("saiyan", dir, new HashMap<>());
        assertEquals("{}", Files.readString(dir.resolve("godx.json")));
        for (String g : List.of("supersaiyanx", "ultimatex"))
            assertEquals(new String(getClass().getResourceAsStream("/dmzcf/forms/" + g + ".json").readAllBytes()),
                    Files.readString(dir.resolve(g + ".json")));
        Path other = dir.resolve("namekian");
        factory.createDefaultFormsForRace("namekian", other, new HashMap<>());
        // For a race other than saiyan nothing is written, not even its directory.
        assertFalse(Files.exists(other));

        FormConfig ownUe = new FormConfig();
        Map<String, FormConfig> forms = new HashMap<>(Map.of("ultraegox", ownUe));
        // The ultraegox group the caller already holds is kept as the same object.
        factory.createDefaultStackForms(dir, forms);
        assertSame(ownUe, forms.get("ultraegox"));
        // The plain ultrainstinct group has no aura colour on mastered, unlike the added
        // ultrainstinctx group, whose values follow.
        assertNull(forms.get("ultrainstinct").getForm("mastered").getAuraColor());
        FormConfig ui = forms.get("ultrainstinctx");
        assertEquals("ultrainstinctx", ui.getGroupName());
        FormConfig.FormData mastered = ui.getForm("mastered"), sign = ui.getForm("sign");
        assertEquals(List.of("#E0E0E0", ""), List.of(mastered.getAuraColor(), mastered.getHairType()));
        assertEquals(List.of(25.0, 0.06), strAndDrain(mastered));
        assertEquals(List.of(15.0, 0.03), strAndDrain(sign));

        forms.remove("ultraegox");
        // Once ultraegox is removed, a second run adds the default group with its name, a #66023C
        // aura, a strength multiplier of 30 and no drain.
        factory.createDefaultStackForms(dir, forms);
        FormConfig.FormData ue = forms.get("ultraegox").getForm("mastered");
        assertEquals(List.of("ultraegox", "#66023C"), List.of(forms.get("ultraegox").getGroupName(), ue.getAuraColor()));
        assertEquals(List.of(30.0, 0.0), strAndDrain(ue));
    }
}
