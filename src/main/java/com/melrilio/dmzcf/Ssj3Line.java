package com.melrilio.dmzcf;

import com.dragonminez.client.util.ColorUtils;
import com.dragonminez.common.config.FormConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Cor das "LINHAS" do SSJ3. Lida de config/dmzcf/ssj3_line.json (editavel),
 * chaveada pelo NOME da form ou da stack (ex: "supersaiyan8": "#FFE89E").
 *
 * Sem cor configurada, recolore com a cor do corpo quando a form/stack nao tem hair_color.
 * Hot-reload via mtime (checagem no maximo 1x/s).
 */
public final class Ssj3Line {

    private Ssj3Line() {}

    // Stash-then-apply: null = nao recolore.
    public static volatile float[] PENDING = null;

    /**
     * Keys are trimmed form or stack names, matched case-sensitively.
     */
    private static final Map<String, String> COLORS = new ConcurrentHashMap<>();
    private static volatile long lastCheck = 0L;
    private static volatile long lastMtime = -1L;

    private static Path path() {
        return FMLPaths.CONFIGDIR.get().resolve("dmzcf").resolve("ssj3_line.json");
    }

    private static void writeDefault(Path p) throws Exception {
        Files.createDirectories(p.getParent());
        String def = "{\n"
                + "  \"lineColors\": {\n"
                + "    \"supersaiyan8\": \"#FFE89E\"\n"
                + "  }\n"
                + "}\n";
        Files.write(p, def.getBytes(StandardCharsets.UTF_8));
    }

    private static void load(Path p) throws Exception {
        String txt = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
        JsonElement root = JsonParser.parseString(txt);
        Map<String, String> parsed = new HashMap<>();
        if (root != null && root.isJsonObject()) {
            JsonElement m = root.getAsJsonObject().get("lineColors");
            if (m != null && m.isJsonObject()) {
                JsonObject o = m.getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    try {
                        String v = e.getValue().getAsString();
                        if (e.getKey() != null && v != null && !v.trim().isEmpty()) {
                            parsed.put(e.getKey().trim(), v.trim());
                        }
                    } catch (Exception ignore) { /* entrada ruim: pula */ }
                }
            }
        }
        COLORS.clear();
        // Parsing finishes before clear(), so a malformed file keeps the previous colors.
        COLORS.putAll(parsed);
    }

    /** Recarrega a config se o arquivo mudou (checagem no maximo 1x/s). */
    private static void maybeReload() {
        long now = System.currentTimeMillis();
        // One throttle is shared by resolveLineColor, stashForFace and stashFrom, so at most one
        // file check runs per second across all of them.
        if (now - lastCheck < 1000L) return;
        lastCheck = now;
        try {
            Path p = path();
            if (!Files.exists(p)) writeDefault(p);
            long mt = Files.getLastModifiedTime(p).toMillis();
            if (mt == lastMtime) return;
            // Saved before loading, so a file that fails to parse is not retried until it changes
            // again.
            lastMtime = mt;
            load(p);
        } catch (Exception ignore) {}
    }

    /** Lookup em FORM e depois STACK. null = nenhuma cor configurada. */
    private static String lookup(com.dragonminez.common.stats.character.Character c) {
        // When both have a configured color, the active form's name wins over the stack's name.
        FormConfig.FormData fd = c.getActiveFormData();
        if (fd != null && fd.getName() != null) {
            String hex = COLORS.get(fd.getName());
            if (hex != null) return hex;
        }
        FormConfig.FormData sfd = c.getActiveStackFormData();
        if (sfd != null && sfd.getName() != null) {
            String hex = COLORS.get(sfd.getName());
            if (hex != null) return hex;
        }
        return null;
    }

    /**
     * Cor da linha pra esse personagem: cor configurada se houver; senao a pele (ou cor do corpo)
     * se a stack/form for ssj3 sem hair_color; caso contrario {@code original}.
     */
    public static float[] resolveLineColor(com.dragonminez.common.stats.character.Character c, float[] skin,
            float[] original) {
        try {
            maybeReload();
            if (c == null) return original;
            String hex = lookup(c);
            if (hex != null) return ColorUtils.hexToRgb(hex);
            FormConfig.FormData fd = c.getActiveStackFormData();
            // The stack is preferred; the active form is used when there is no stack or the stack
            // is not an ssj3 with empty hair_color.
            if (fd == null || !ssj3Empty(fd)) fd = c.getActiveFormData();
            if (fd == null || !ssj3Empty(fd)) return original;
            // The caller-supplied skin wins over the character's body color.
            return skin != null ? skin : c.getRgbBodyColor();
        } catch (Throwable e) {
            return original;
        }
    }

    /**
     * Counted across all characters and calls, so the log fires on calls 0, 120, 240 and so on.
     */
    private static volatile int dbgTick = 0;

    /**
     * Stasha a cor da linha: cor configurada se houver; senao, se a stack/form nao tem
     * hair_color, a pele (ou cor do corpo). Caso contrario PENDING fica null.
     */
    public static void stashForFace(com.dragonminez.common.stats.character.Character c, float[] skin) {
        try {
            maybeReload();
            // Cleared first so an early return or exception never leaves the previous character's
            // color pending.
            PENDING = null;
            if (c == null) return;
            // 0) cor configurada pro NOME da form/stack.
            String hex = lookup(c);
            if (hex != null) { PENDING = ColorUtils.hexToRgb(hex); return; }
            // 1) stack (ou form) sem hair_color -> cor da pele.
            FormConfig.FormData fd = c.getActiveStackFormData();
            // Unlike stashFrom, any hair type with an empty hair_color recolors here, not only
            // ssj3.
            if (fd == null || !hairColorEmpty(fd)) fd = c.getActiveFormData();
            boolean empty = (fd != null) && hairColorEmpty(fd);
            if (empty) PENDING = skin != null ? skin : c.getRgbBodyColor();
            if (dbgTick++ % 120 == 0) { // log de debug a cada 120 chamadas
                FormConfig.FormData af = c.getActiveFormData();
                DMZCustomForms.LOGGER.info("[DMZCF-LINE] activeForm={} hairType={} hairColor={} -> recolor={}",
                        af != null ? af.getName() : "none",
                        af != null ? af.getHairType() : "-",
                        af != null ? af.getHairColor() : "-", empty);
            }
        } catch (Throwable t) {
            PENDING = null;
        }
    }

    /** FormData com hair_color vazio/branco. */
    private static boolean hairColorEmpty(FormConfig.FormData fd) {
        String hc = fd.getHairColor();
        return hc == null || hc.trim().isEmpty();
    }

    /**
     * Same priority as stashForFace, but recolors only an ssj3 with empty hair_color, and always
     * uses the body color rather than a passed skin.
     */
    public static void stashFrom(com.dragonminez.common.stats.character.Character c) {
        try {
            maybeReload();
            PENDING = null;
            if (c == null) return;
            // cor configurada pro NOME da form/stack tem prioridade.
            String hex = lookup(c);
            if (hex != null) { PENDING = ColorUtils.hexToRgb(hex); return; }
            FormConfig.FormData fd = c.getActiveStackFormData();
            if (fd == null || !ssj3Empty(fd)) fd = c.getActiveFormData();
            if (fd != null && ssj3Empty(fd)) PENDING = c.getRgbBodyColor();
        } catch (Throwable t) {
            PENDING = null;          // erro = nunca recolore
        }
    }

    /**
     * True only for hair type ssj3, in any case, with a null or blank hair_color.
     */
    private static boolean ssj3Empty(FormConfig.FormData fd) {
        String ht = fd.getHairType();
        String hc = fd.getHairColor();
        return ht != null && ht.equalsIgnoreCase("ssj3")
                && (hc == null || hc.trim().isEmpty());
    }
}
