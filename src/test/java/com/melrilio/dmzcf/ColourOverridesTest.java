/*
 * Checks how the mod's colour and hair overrides appear when a saiyan player is rendered. setUp
 * fills ConfigManager's shared form and stack-form maps with small test groups parsed from
 * unquoted JSON. Each test then sets the character's active form or stack form and either renders
 * through the hair and skin layers or asks the aura renderer, reading the recorded colours back as
 * hex strings. One test also rewrites the hair primary colour file on disk and expects the new
 * values on the next render. The last test checks the radial menu's label keys against the bundled
 * English lang file.
 */
package com.melrilio.dmzcf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.dragonminez.client.gui.radial.nodes.FormSelectNode;
import com.dragonminez.client.render.effects.AuraRenderer;
import com.dragonminez.client.render.layer.DMZHairLayer;
import com.dragonminez.client.render.layer.DMZSkinLayer;
import com.dragonminez.client.util.SkinGathererProvider;
import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.config.DefaultFormsFactory;
import com.dragonminez.common.config.FormConfig;
import com.dragonminez.common.hair.CustomHair;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.StatsProvider;
import com.dragonminez.common.stats.character.Character;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ColourOverridesTest {
    /**
     * The JSON in setUp leaves keys and most values unquoted, so it parses only because Gson reads
     * leniently here; the result holds each named form under its forms map.
     */
    static FormConfig group(String json) { return new Gson().fromJson(json, FormConfig.class); }

    /**
     * Scales each 0..1 channel to 0..255 and rounds it, for example {1.0, 0.5, 0} gives 255, 128
     * and 0, so "#FF8000". A null array stays null so assertNull can test absent colours.
     */
    static String hex(float[] c) {
        return c == null ? null : String.format("#%02X%02X%02X", Math.round(c[0] * 255), Math.round(c[1] * 255), Math.round(c[2] * 255));
    }

    /**
     * The stats must be attached before any render, because the layers and the aura renderer read
     * the form state from the player's stats.
     */
    static AbstractClientPlayer player(StatsData s) {
        AbstractClientPlayer p = new AbstractClientPlayer(new Level(Host.OVERWORLD, true));
        StatsProvider.attach(p, s);
        return p;
    }

    static DMZHairLayer hair(AbstractClientPlayer p) {
        DMZHairLayer h = new DMZHairLayer();
        // Pose, buffer and light are null or zero; the layer keeps the colour and hair it chose in
        // its fields, and the tests read those after the call returns.
        h.renderHair(null, p, null, 0, 0, 0);
        return h;
    }

    static DMZSkinLayer skin(AbstractClientPlayer p) {
        DMZSkinLayer k = new DMZSkinLayer();
        // The skin layer keeps a map of the colour drawn for each part, such as "body2", "eye1",
        // "sclera" and "line", plus the face stack, ssj4 colour and body layer list it used.
        k.render(null, p, null, null, null, null, 0, 0, 0);
        return k;
    }

    @BeforeEach
    void setUp() {
        // The ConfigManager maps are static, so they are cleared first or groups from another test
        // would still resolve.
        Host.reset();
        // In "testx", full and single force a hair code, f3 sets only body colour 3, tint only a
        // hair colour, and supersaiyan8 has its own dark hair colour, yet the line test expects
        // #FFE89E for it.
        ConfigManager.FORMS.put("saiyan", new HashMap<>(Map.of(
                "testx", group("{forms:{full:{hairType:ssj2,hasHairCodeOverride:true,forcedHairCode:'b0|b1|b2|b3'},"
                        + "single:{hairType:base,hasHairCodeOverride:true,forcedHairCode:solo},f3:{bodyColor3:'#123123'},"
                        + "tint:{hairColor:'#00FF00'},supersaiyan8:{name:supersaiyan8,hairColor:'#010101'}}}"))));
        // In the stack group, s forces a four-part hair code and a body colour 3, while
        // supersaiyan8 carries only its name.
        ConfigManager.STACK_FORMS.put("teststack", group("{forms:{s:{hairType:ssj3,hasHairCodeOverride:true,"
                + "forcedHairCode:'s0|s1|s2|s3',bodyColor3:'#ABCDEF'},supersaiyan8:{name:supersaiyan8}}}"));
        // This sign form overrides the hair colour with #C0C0C0; the stack-hiding test shows when
        // it is used.
        ConfigManager.STACK_FORMS.put("ultrainstinctx",
                group("{forms:{sign:{name:sign,hairColor:'#C0C0C0',hasHairColorOverride:true}}}"));
    }

    /** Aura layers, hair and skin of the player, in the order: aura, extra aura, hair, body 2, eye 1, sclera. */
    static List<String> drawn(AbstractClientPlayer p, StatsData s) {
        // Index 0 is the main aura and index 1 the extra layer, whose type, layer number and
        // colour are joined into one string such as "kakarot1#9C003C".
        List<AuraRenderer.Layer> aura = AuraRenderer.getAuraLayers(p, s, 0);
        Map<String, float[]> k = skin(p).drawn;
        // Each call renders the skin layer, then the hair layer, again, so the list reflects the
        // form state at the moment of the call.
        return List.of(hex(aura.get(0).rgb()), aura.get(1).type() + aura.get(1).layer() + hex(aura.get(1).rgb()),
                hex(hair(p).color), hex(k.get("body2")), hex(k.get("eye1")), hex(k.get("sclera")));
    }

    /**
     * While divine_ki is active, blue and god both give rose r1 for the extra aura, hair, body 2,
     * eye 1 and sclera, while blueevolution gives the darker r2. The main aura changes too.
     */
    @Test
    void roseTierRecoloursAuraHairEyesAndBodyOnlyWhileRenderingADivineKiPlayer() {
        StatsData s = Host.saiyan();
        Character c = s.getCharacter();
        s.getEffects().addEffect("divine_ki", 1, 100);
        AbstractClientPlayer p = player(s);
        c.setActiveForm("godx", "blue");
        String r1 = "#9C003C", r2 = "#75002D";
        assertEquals(List.of("#8E00BD", "kakarot1" + r1, r1, r1, r1, r1), drawn(p, s));
        c.setActiveForm("godx", "blueevolution");
        assertEquals(List.of("#470000", "kakarot1" + r2, r2, r2, r2, r2), drawn(p, s));
        c.setActiveForm("godx", "god");
        s.getStatus().actionCharging = true;
        assertEquals(List.of("#8E00BD", "kakarot1" + r1, r1, r1, r1, r1), drawn(p, s));

        // The form data still returns its configured red aura and the player-free lookup still
        // gives blue, so the rose colours come only from rendering a player who has the effect.
        assertEquals("#E53935", c.getActiveFormData().getAuraColor());
        assertEquals("#1E88E5", hex(new DMZHairLayer().getRgbForForm(c, "godx", "blue")));
        s.getEffects().removeEffect("divine_ki");
        // Once the effect is removed, the extra aura layer is gone and hair falls back to another
        // colour.
        assertEquals(1, AuraRenderer.getAuraLayers(p, s, 0).size());
        assertEquals("#C2185B", hex(hair(p).color));
    }

    @Test
    void hairPrimaryConfigIsCreatedAndReloadedWhenEdited() throws Exception {
        DMZHairLayer h = new DMZHairLayer();
        StatsData s = Host.saiyan();
        Character c = s.getCharacter();
        AbstractClientPlayer p = player(s);
        c.setActiveForm("supersaiyanx", "supersaiyan8");
        // The first hair render creates this file; the assertion on its text shows the default
        // supersaiyan8 entry.
        Path f = FMLPaths.CONFIGDIR.get().resolve("dmzcf/hair_primary.json");
        // A hairColor set on the form itself wins over the file, so tint returns its own #00FF00.
        assertEquals("#00FF00", hex(h.getRgbForForm(c, "testx", "tint")));
        assertEquals("#FFE89E", hex(hair(p).color));
        assertTrue(Files.readString(f).contains("\"supersaiyan8\": \"#FFE89E\""));

        // The new file has a padded value, an object where a string belongs, and an entry named
        // for a stack form. The results show the padding is trimmed and the bad entry does not
        // stop the rest from loading.
        Files.writeString(f, "{\"primaryColors\": {\"supersaiyan8\": \" #123456 \", \"bad\": {},"
                + " \"pinkstack\": \"#654321\"}}");
        // The modification time is moved two seconds ahead and the test waits just over a second
        // before rendering, so a newer timestamp and elapsed time are both in place before the
        // reload is expected.
        Files.setLastModifiedTime(f, FileTime.fromMillis(Files.getLastModifiedTime(f).toMillis() + 2000));
        Thread.sleep(1001);
        assertEquals("#123456", hex(hair(p).color));
        // Stack forms look up the same file by form name, so "pinkstack" takes #654321 although
        // its group never defines that form.
        assertEquals("#654321", hex(h.getRgbForStackForm("teststack", "pinkstack", null)));
        // godx blue has no entry in the rewritten file and keeps #1E88E5.
        assertEquals("#1E88E5", hex(h.getRgbForForm(c, "godx", "blue")));
    }

    @Test
    void fullSetHairCodeGivesTheEntryOfTheFormsHairType() {
        StatsData s = Host.saiyan();
        Character c = s.getCharacter();
        c.hair = new CustomHair("own");
        AbstractClientPlayer p = player(s);
        c.setActiveForm("testx", "full");
        assertEquals("b2", hair(p).hair.code());
        c.setActiveStackForm("teststack", "s");
        assertEquals("s3", hair(p).hair.code());
        c.setActiveStackForm(null, null);
        c.setActiveForm("testx", "single");
        assertEquals("own", hair(p).hair.code());
    }

    @Test
    void uiueStackIsHiddenOnlyWhileRenderingASupersaiyanxPlayer() {
        // Both players wear the same ultrainstinctx sign stack, but only s is in a supersaiyanx
        // form.
        StatsData s = Host.saiyan(), o = Host.saiyan();
        Character c = s.getCharacter();
        c.setActiveForm("supersaiyanx", "supersaiyan1");
        c.setActiveStackForm("ultrainstinctx", "sign");
        o.getCharacter().setActiveForm("ultimatex", "ultimate");
        o.getCharacter().setActiveStackForm("ultrainstinctx", "sign");
        AbstractClientPlayer p = player(s), other = player(o);

        // For the supersaiyanx player the stack is ignored at render: the hair stays SSJ yellow,
        // there is no face stack, and only the form's body layer is drawn.
        assertEquals("#FFE135", hex(hair(p).color));
        DMZSkinLayer k = skin(p);
        assertNull(k.faceStack);
        assertEquals("#FFE135", hex(k.ssj4Color));
        assertEquals(List.of("supersaiyan1"), k.bodyLayers);

        // The ultimatex player shows the stack: silver hair, sign as the face stack, and body
        // layers ordered form then stack.
        assertEquals("#C0C0C0", hex(hair(other).color));
        k = skin(other);
        assertEquals("sign", k.faceStack.getName());
        assertEquals("#C0C0C0", hex(k.ssj4Color));
        assertEquals(List.of("ultimate", "sign"), k.bodyLayers);

        // The static resolvers and the gatherer, called on the supersaiyanx character without
        // rendering, do include the stack, so the hiding applies only while that player is
        // rendered.
        assertEquals("#C0C0C0", hex(DMZSkinLayer.resolveSsj4OverlayColor(c)));
        assertEquals(List.of("supersaiyan1", "sign"), new SkinGathererProvider().gatherBodyLayers(c));
        assertEquals("#C0C0C0", hex(new DMZHairLayer().getRgbForStackForm("ultrainstinctx", "sign", null)));
    }

    @Test
    void scleraTakesBodyColor3OfTheStackElseTheActiveForm() {
        StatsData s = Host.saiyan();
        Character c = s.getCharacter();
        AbstractClientPlayer p = player(s);
        c.setActiveForm("testx", "f3");
        c.setActiveStackForm("teststack", "s");
        assertEquals("#ABCDEF", hex(skin(p).drawn.get("sclera")));
        c.setActiveStackForm(null, null);
        assertEquals("#123123", hex(skin(p).drawn.get("sclera")));
        c.setActiveForm("testx", "tint");
        assertEquals("#FFFFFF", hex(skin(p).drawn.get("sclera")));
    }

    @Test
    void ssj3LineTakesTheConfiguredColourElseSkinWhenHairColourIsEmpty() {
        StatsData s = Host.saiyan();
        Character c = s.getCharacter();
        AbstractClientPlayer p = player(s);
        c.setActiveForm("testx", "supersaiyan8");
        assertEquals("#FFE89E", hex(skin(p).drawn.get("line")));
        c.setActiveForm("supersaiyanx", "supersaiyan1");
        assertEquals("#FFE135", hex(skin(p).drawn.get("line")));
        c.setActiveStackForm("teststack", "supersaiyan8");
        assertEquals("#FFE89E", hex(skin(p).drawn.get("line")));
        c.setActiveStackForm(null, null);
        c.setActiveForm("supersaiyanx", "supersaiyan3");
        assertEquals(c.bodyColor, hex(skin(p).drawn.get("line")));
    }

    @Test
    void uiueStackNodesUseTheModsLabelsWhichTheLangFileHas() throws Exception {
        Map<String, FormConfig> forms = new HashMap<>();
        // With a null directory the factory still fills the map, which supplies the form names
        // looped over below.
        new DefaultFormsFactory().createDefaultStackForms(null, forms);
        JsonObject lang = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/assets/dmzcustomforms/lang/en_us.json"))).getAsJsonObject();
        for (String g : List.of("ultrainstinctx", "ultraegox")) {
            for (String f : forms.get(g).getForms().keySet()) {
                // Each default stack form must map to gui.dmzcustomforms.uiue.<group>.<form>, and
                // the lang file must have that key.
                String key = new FormSelectNode(g, f, true).label(null).key();
                assertEquals("gui.dmzcustomforms.uiue." + g + "." + f, key);
                assertTrue(lang.has(key), key);
            }
        }
        // Group and form names are lower-cased in the key. A false flag gives the dmz.forms key,
        // and a group that is not a stack skill keeps dmz.forms even when the flag is true.
        assertEquals("gui.dmzcustomforms.uiue.ultraegox.base", new FormSelectNode("UltraEgoX", "Base", true).label(null).key());
        assertEquals("dmz.forms.ultraegox.base", new FormSelectNode("ultraegox", "base", false).label(null).key());
        assertEquals("dmz.forms.godx.blue", new FormSelectNode("godx", "blue", true).label(null).key());
    }
}
