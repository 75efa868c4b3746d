package com.melrilio.dmzcf;

import com.dragonminez.common.config.FormConfig;
import com.dragonminez.common.config.RaceCharacterConfig;
import com.dragonminez.common.config.SkillsConfig;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry de forms para o grupo Saiyan custom (supersaiyanx/godx/ultimatex).
 *
 * Três superfícies, tudo injetado em runtime:
 *   1) SkillsConfig  — forms e stacks
 *   2) RaceCharacterConfig — custo de cada form
 *   3) mapa de FormConfig por raça — definição de cada grupo (lida dos JSONs do jar)
 */
public final class DmzcfForms {

    private static final Gson GSON = new Gson();
    private static final String RACE = "saiyan";
    private static final String[] GROUPS = {"supersaiyanx", "godx", "ultimatex"};

    /**
     * Built once by cache() and never rebuilt, so a restart is needed to pick up changed bundled
     * JSONs. If no group loads, an empty map is stored and not retried.
     */
    private static volatile Map<String, FormConfig> FORM_CACHE = null;

    private DmzcfForms() {}

    // ============================================================== SkillsConfig

    /**
     * Garante (idempotente) que os forms estão nas listas/mapas de skills.
     * Cada bloco fica em try/catch Throwable: a lista pode ser imutável e
     * jogaria UnsupportedOperationException — não pode derrubar a construção.
     */
    public static void ensureSkills(SkillsConfig sc) {
        if (sc == null) return;

        try {
            List<String> form = sc.getFormSkills();
            if (form != null) {
                // The case-insensitive check keeps repeated calls from adding duplicates; null
                // entries already in the list are ignored.
                for (String g : GROUPS) if (!containsIC(form, g)) form.add(g);
            }
        } catch (Throwable t) {
            DMZCustomForms.LOGGER.error("[DMZCF] formSkills add falhou: {}", t.toString());
        }

        try {
            List<String> stack = sc.getStackSkills();
            if (stack != null) {
                if (!containsIC(stack, "ultrainstinctx")) stack.add("ultrainstinctx");
                if (!containsIC(stack, "ultraegox")) stack.add("ultraegox");
            }
        } catch (Throwable t) {
            DMZCustomForms.LOGGER.error("[DMZCF] stackSkills add falhou: {}", t.toString());
        }

        // ultrainstinctx/ultraegox: 250k/500k. Substitui qualquer entrada que não tenha exatamente 2 custos.
        try {
            Map<String, SkillsConfig.SkillCosts> skills = sc.getSkills();
            if (skills != null) {
                if (!isUiueSize2(skills.get("ultrainstinctx")))
                    skills.put("ultrainstinctx", new SkillsConfig.SkillCosts(new ArrayList<>(Arrays.asList(250_000, 500_000))));
                if (!isUiueSize2(skills.get("ultraegox")))
                    skills.put("ultraegox", new SkillsConfig.SkillCosts(new ArrayList<>(Arrays.asList(250_000, 500_000))));
            }
        } catch (Throwable t) {
            DMZCustomForms.LOGGER.error("[DMZCF] skills.put falhou: {}", t.toString());
        }
    }

    /** true se a entrada existe e tem exatamente 2 custos. */
    private static boolean isUiueSize2(SkillsConfig.SkillCosts sc) {
        return sc != null && sc.getCosts() != null && sc.getCosts().size() == 2;
    }

    // ====================================================== RaceCharacterConfig

    /**
     * Adiciona (sem sobrescrever) os custos dos grupos custom:
     *  supersaiyanx: sem compra no mestre, 0,0,0,0,150k..1.2M.
     *  godx: comprável no mestre, 30000/55000/85000.
     *  ultimatex: comprável no mestre, 50000/90000.
     */
    public static void ensureCosts(RaceCharacterConfig rc) {
        if (rc == null) return;
        try {
            Map<String, RaceCharacterConfig.FormSkillCost> costs = rc.getFormSkillsCosts();
            if (costs == null) return;

            // Ten supersaiyanx tiers: the first four are free, then prices rise from 150k to 1.2M.
            costs.putIfAbsent("supersaiyanx",
                    cost(false, 0, 0, 0, 0, 150_000, 250_000, 400_000, 600_000, 850_000, 1_200_000));
            costs.putIfAbsent("godx", cost(true, 30_000, 55_000, 85_000));
            costs.putIfAbsent("ultimatex", cost(true, 50_000, 90_000));

            rc.setFormSkillsCosts(costs);
        } catch (Throwable t) {
            DMZCustomForms.LOGGER.error("[DMZ Custom Forms] ensureCosts falhou", t);
        }
    }

    // =================================================================== Forms

    /**
     * Injeta os forms do grupo Saiyan no mapa de forms por raça. putIfAbsent:
     * grupos já existentes com o mesmo nome têm prioridade.
     */
    public static void ensureForms(Map<String, Map<String, FormConfig>> all) {
        if (all == null) return;
        try {
            Map<String, FormConfig> cache = cache();
            // Nothing loaded from the jar, so the map is left untouched rather than given an empty
            // saiyan entry.
            if (cache.isEmpty()) return;
            Map<String, FormConfig> saiyan = all.get(RACE);
            if (saiyan == null) {
                saiyan = new HashMap<>();
                all.put(RACE, saiyan);
            }
            for (Map.Entry<String, FormConfig> e : cache.entrySet()) {
                // The same cached FormConfig instances are shared by every map they are injected
                // into.
                saiyan.putIfAbsent(e.getKey(), e.getValue());
            }
        } catch (Throwable t) {
            DMZCustomForms.LOGGER.error("[DMZ Custom Forms] ensureForms falhou", t);
        }
    }

    private static Map<String, FormConfig> cache() {
        // Double-checked locking: the volatile field makes the fully built map visible to other
        // threads.
        Map<String, FormConfig> c = FORM_CACHE;
        if (c != null) return c;
        synchronized (DmzcfForms.class) {
            if (FORM_CACHE != null) return FORM_CACHE;
            Map<String, FormConfig> m = new HashMap<>();
            for (String g : GROUPS) {
                FormConfig fc = load(g);
                if (fc != null) {
                    // The key is the JSON groupName in lower case, falling back to the file name.
                    // If two files share a groupName, the later one in GROUPS wins.
                    String key = fc.getGroupName() != null ? fc.getGroupName().toLowerCase() : g;
                    m.put(key, fc);
                }
            }
            FORM_CACHE = m;
            return m;
        }
    }

    private static FormConfig load(String group) {
        String path = "/dmzcf/forms/" + group + ".json";
        // The path is absolute, so it resolves from the classpath root.
        try (InputStream in = DmzcfForms.class.getResourceAsStream(path)) {
            if (in == null) {
                DMZCustomForms.LOGGER.error("[DMZ Custom Forms] recurso nao encontrado: {}", path);
                return null;
            }
            InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8);
            FormConfig fc = GSON.fromJson(r, FormConfig.class);
            // Every loaded group is stamped with the same fixed config version string.
            if (fc != null) fc.setConfigVersion("2.1.3");
            return fc;
        } catch (Exception e) {
            DMZCustomForms.LOGGER.error("[DMZ Custom Forms] erro lendo {}: {}", path, e.toString());
            return null;
        }
    }

    /** Escreve os JSONs de forms editáveis em formsPath se não existirem. */
    public static void writeFormFilesIfMissing(Path formsPath) {
        if (formsPath == null) return;
        for (String g : GROUPS) {
            try {
                Path target = formsPath.resolve(g + ".json");
                // Existing files are never overwritten, so user edits survive restarts.
                if (Files.exists(target)) continue;
                Files.createDirectories(formsPath);
                try (InputStream in = DmzcfForms.class.getResourceAsStream("/dmzcf/forms/" + g + ".json")) {
                    // With no bundled resource for this group, it is skipped without a log line.
                    if (in == null) continue;
                    Files.copy(in, target);
                }
                DMZCustomForms.LOGGER.info("[DMZ Custom Forms] escrevi {}.json editavel em {}", g, formsPath);
            } catch (Throwable t) {
                DMZCustomForms.LOGGER.error("[DMZ Custom Forms] falha ao escrever {}.json: {}", g, t.toString());
            }
        }
    }

    // ================================================================= Helpers

    /** Monta um FormSkillCost com os preços na ordem dada. */
    private static RaceCharacterConfig.FormSkillCost cost(boolean buyFromMaster, int... prices) {
        List<Integer> list = new ArrayList<>(prices.length);
        for (int p : prices) list.add(p);
        return new RaceCharacterConfig.FormSkillCost(buyFromMaster, list);
    }

    /** contains case-insensitive, ignorando entradas null. */
    private static boolean containsIC(List<String> list, String v) {
        for (String s : list) if (s != null && s.equalsIgnoreCase(v)) return true;
        return false;
    }
}
