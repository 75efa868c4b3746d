/*
 * Maps form names to a primary hair colour read from an editable JSON file in the config
 * directory. Each lookup first calls maybeReload, which checks the file at most once per second.
 * It writes a default file when none exists, and reparses only when the modification time has
 * changed. lookup then turns the stored hex string into RGB, or returns null for a null name, a
 * missing entry or any failure.
 */
package com.melrilio.dmzcf;

import com.dragonminez.client.util.ColorUtils;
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
 * Cor PRIMARIA do cabelo por NOME de form — config editavel (config/dmzcf/hair_primary.json).
 * Recarrega quando o arquivo muda (checagem no maximo 1x/s); cria o default se faltar.
 */
public final class HairPrimary {

    private HairPrimary() {}

    /**
     * Keys are form names as written in the file, trimmed and matched case-sensitively; values are
     * trimmed hex strings.
     */
    private static final Map<String, String> COLORS = new ConcurrentHashMap<>();
    /**
     * Starting at 0 lets the very first call pass the throttle.
     */
    private static volatile long lastCheck = 0L;
    /**
     * Starting at -1 makes the first successful check load the file.
     */
    private static volatile long lastMtime = -1L;

    private static Path path() {
        return FMLPaths.CONFIGDIR.get().resolve("dmzcf").resolve("hair_primary.json");
    }

    private static void writeDefault(Path p) throws Exception {
        Files.createDirectories(p.getParent());
        String def = "{\n"
                + "  \"primaryColors\": {\n"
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
            JsonElement m = root.getAsJsonObject().get("primaryColors");
            if (m != null && m.isJsonObject()) {
                JsonObject o = m.getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    try {
                        // A value that is not a primitive throws here and only that entry is
                        // skipped.
                        String v = e.getValue().getAsString();
                        if (e.getKey() != null && v != null && !v.trim().isEmpty()) {
                            parsed.put(e.getKey().trim(), v.trim());
                        }
                    } catch (Exception ignore) {}
                }
            }
        }
        // This is reached only after the whole file parsed, so malformed JSON leaves the previous
        // colours in place.
        COLORS.clear();
        COLORS.putAll(parsed);
    }

    private static void maybeReload() {
        long now = System.currentTimeMillis();
        // Example: with calls at 1000 ms and 1500 ms, the second returns at once and the next file
        // check waits until 2000 ms.
        if (now - lastCheck < 1000L) return;
        lastCheck = now;
        try {
            Path p = path();
            // The default file is then read like any other, so its single entry loads on this same
            // pass.
            if (!Files.exists(p)) writeDefault(p);
            long mt = Files.getLastModifiedTime(p).toMillis();
            if (mt == lastMtime) return;
            // Recorded before loading, so a file that fails to parse is not retried until it is
            // modified again.
            lastMtime = mt;
            load(p);
        } catch (Exception ignore) {}
    }

    /** RGB da PRIMARIA pra esse NOME de form, ou null se nao configurado. */
    public static float[] lookup(String formName) {
        try {
            maybeReload();
            // The reload runs before this check, so even a null name can trigger a file check.
            if (formName == null) return null;
            String hex = COLORS.get(formName);
            if (hex == null) return null;
            return ColorUtils.hexToRgb(hex);
        } catch (Throwable t) {
            return null;
        }
    }
}
