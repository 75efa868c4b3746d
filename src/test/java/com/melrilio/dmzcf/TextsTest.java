/*
 * Checks that every translation key the mod uses has plain English text in en_us.json. Keys built
 * from string constants are found by scanning the compiled classes, and keys of registered
 * entities and items are derived from their registry ids. Each key must map to a string that
 * starts with a capital letter and uses only word characters, spaces and simple punctuation.
 */
package com.melrilio.dmzcf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class TextsTest {
    @Test
    void everyTextTheModBuildsOrRegistersHasPlainEnglish() throws Exception {
        Map<?, ?> lang = new Gson().fromJson(new InputStreamReader(TextsTest.class.getResourceAsStream(
                "/assets/dmzcustomforms/lang/en_us.json"), StandardCharsets.UTF_8), Map.class);
        Set<String> keys = new TreeSet<>();
        Pattern built = Pattern.compile("(message|gui)\\.dmzcustomforms\\.(toribot|kidivino)\\.\\w+");
        Path classes = Path.of(DMZCustomForms.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path f : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                // ISO-8859-1 maps each byte to one char, so any class file decodes without error
                // and the ASCII constants inside it stay intact for the regex.
                Matcher m = built.matcher(new String(Files.readAllBytes(f), StandardCharsets.ISO_8859_1));
                while (m.find()) keys.add(m.group());
            }
        }
        // Checked before the registry keys are added, so the count covers only the toribot and
        // kidivino keys; the TreeSet counts a key found in several classes once.
        assertEquals(16, keys.size(), keys::toString);
        ForgeRegistries.ENTITY_TYPES.entries.keySet().forEach(id -> keys.add("entity." + Host.MOD.modId + "." + id.path()));
        ForgeRegistries.ITEMS.entries.keySet().forEach(id -> keys.add("item." + Host.MOD.modId + "." + id.path()));
        for (String key : keys) {
            Object text = lang.get(key);
            // A key absent from the file gives null, which fails instanceof and prints "key =
            // null".
            assertTrue(text instanceof String s && s.matches("[A-Z][\\w ,.!:%'-]*"), key + " = " + text);
        }
    }
}
