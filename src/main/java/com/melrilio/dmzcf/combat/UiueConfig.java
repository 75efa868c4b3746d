package com.melrilio.dmzcf.combat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Loads {@code config/dmzcf/uiue.json} at runtime with live reload + safe defaults.
 * Hot-edit without restart.
 */
public final class UiueConfig {

    public static volatile double dodgeSign     = 0.40;  // dodge chance before mastery
    public static volatile double dodgeMastered = 0.80;  // dodge chance when mastered
    public static volatile double counterKi     = 0.50;  // counter chance for ki projectiles
    public static volatile double counterMelee  = 0.50;  // counter chance for melee
    public static volatile double rageMax       = 5.0;   // UE mastered max rage multiplier
    /**
     * Empty means every equipped slot may counter. The list is always replaced with a new one and
     * never changed in place.
     */
    public static volatile List<Integer> counterSlots = new ArrayList<>();

    /**
     * The values 0 and -1 make the first call check the file and parse it at once.
     */
    private static volatile long lastCheck = 0L;
    private static volatile long lastMtime = -1L;

    private UiueConfig() {}

    private static Path path() {
        return FMLPaths.CONFIGDIR.get().resolve("dmzcf").resolve("uiue.json");
    }

    /**
     * Creates the file with the default values.
     */
    private static void writeDefault(Path p) throws Exception {
        Files.createDirectories(p.getParent());
        // Keep these values in step with the field defaults above.
        String def = "{\n"
            + "  \"dodgeSign\": 0.40,\n"
            + "  \"dodgeMastered\": 0.80,\n"
            + "  \"counterKi\": 0.50,\n"
            + "  \"counterMelee\": 0.50,\n"
            + "  \"rageMax\": 5.0,\n"
            + "  \"counterSlots\": []\n"
            + "}\n";
        Files.write(p, def.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * If 2 seconds have passed since last check and the file's mtime changed,
     * reload and apply. Called from handlers that need live values.
     */
    public static void maybeReload() {
        long now = System.currentTimeMillis();

        // At most one file check happens per 2000 ms, shared by all callers.
        if (now - lastCheck < 2000L) return;

        lastCheck = now;

        try {
            Path p = path();

            if (!Files.exists(p)) {
                writeDefault(p);
            }

            long mt = Files.getLastModifiedTime(p).toMillis();

            if (mt == lastMtime) return;

            // The mtime is recorded before parsing, so a file that fails to parse is not retried
            // until its mtime changes again.
            lastMtime = mt;

            String txt = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
            JsonObject o = JsonParser.parseString(txt).getAsJsonObject();

            // Absent keys keep their current values. A bad value throws, leaving earlier keys
            // applied and later ones unchanged.
            if (o.has("dodgeSign")) dodgeSign = o.get("dodgeSign").getAsDouble();
            if (o.has("dodgeMastered")) dodgeMastered = o.get("dodgeMastered").getAsDouble();
            if (o.has("counterKi")) counterKi = o.get("counterKi").getAsDouble();
            if (o.has("counterMelee")) counterMelee = o.get("counterMelee").getAsDouble();
            if (o.has("rageMax")) rageMax = o.get("rageMax").getAsDouble();

            if (o.has("counterSlots") && o.get("counterSlots").isJsonArray()) {
                JsonArray arr = o.getAsJsonArray("counterSlots");
                List<Integer> list = new ArrayList<>();

                for (JsonElement e : arr) {
                    try {
                        int s = e.getAsInt();

                        // Keeps 1..8 in first-seen order and drops duplicates and non-integers:
                        // [3, 3, 9, "x", 1] gives [3, 1].
                        if (s >= 1 && s <= 8 && !list.contains(s)) list.add(s);
                    } catch (Exception ignored) {}
                }

                counterSlots = list;
            }
        } catch (Throwable ignored) {
            // Stays with the previous values; never crash the handler loop.
        }
    }
}
