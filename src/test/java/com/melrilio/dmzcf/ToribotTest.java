/*
 * Exercises the Toribot ascension flow through Host. The client screen offers an Ascend button,
 * and a ToribotAscendC2S packet carries an action index to the server handler. The handler checks
 * the master, race, form level and training points, then charges the cost, sets the skill, sends a
 * StatsSyncS2C and messages the player. Results are read from the stats, the recorded
 * NetworkHandler.SENT packets and the player's chat keys.
 */
package com.melrilio.dmzcf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dragonminez.client.gui.MasterTextScreen;
import com.dragonminez.client.gui.MastersSkillsScreen;
import com.dragonminez.client.gui.buttons.TexturedTextButton;
import com.dragonminez.client.gui.quest.QuestNPCDialogueScreen;
import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.config.RaceCharacterConfig;
import com.dragonminez.common.init.entities.MastersEntity;
import com.dragonminez.common.network.NetworkHandler;
import com.dragonminez.common.network.S2C.StatsSyncS2C;
import com.dragonminez.common.stats.StatsData;
import com.melrilio.dmzcf.net.ToribotAscendC2S;
import com.melrilio.dmzcf.net.ToribotNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ToribotTest {
    private static final String MSG = "message.dmzcustomforms.toribot.";
    private StatsData stats;
    private ServerPlayer player;
    private MastersEntity toribot;

    @BeforeEach
    void setUp() {
        // Reset runs first so that packets and messages from an earlier test do not shift the
        // indices asserted below.
        Host.reset();
        ServerLevel level = Host.server().m_129880_(Host.OVERWORLD);
        stats = Host.saiyan();
        player = Host.player(level, stats);
        toribot = master(level, "toribot");
        Host.client(player, stats);
    }

    /**
     * The master is added to the level so the server handler can find it; the refusal test moves
     * and renames this entity.
     */
    private static MastersEntity master(Level level, String name) {
        MastersEntity npc = new MastersEntity(null, level);
        npc.masterName = name;
        level.m_7967_(npc);
        return npc;
    }

    /**
     * Setting the screen as current runs its init; each renderable is cast to TexturedTextButton,
     * so any other widget type fails with a ClassCastException.
     */
    private static List<TexturedTextButton> open(Screen screen) {
        Minecraft.m_91087_().m_91152_(screen);
        List<TexturedTextButton> buttons = new ArrayList<>();
        screen.renderables.forEach(w -> buttons.add((TexturedTextButton) w));
        return buttons;
    }

    private void set(int ssj, float tp) {
        stats.getSkills().setSkillLevel("supersaiyanx", ssj);
        stats.getResources().trainingPoints = tp;
    }

    /**
     * Stats are set before sending so the handler sees the given level and points; the assertions
     * right after rely on the request being handled before the send returns.
     */
    private void send(int action, int ssj, float tp) {
        set(ssj, tp);
        ToribotNetwork.CHANNEL.sendToServer(new ToribotAscendC2S(action));
    }

    private List<String> keys() { return player.messages.stream().map(Component::key).toList(); }

    @Test
    void theAscendButtonShowsOnlyAtSsj4AndAsksForSsj5() {
        // Both 3 and 5 yield no button, so it appears for SSJ4 exactly, not for levels past it.
        for (int level : new int[] {3, 5}) {
            set(level, 150000);
            assertEquals(List.of(), open(new MasterTextScreen("toribot")));
        }
        set(4, 150000);
        List<TexturedTextButton> buttons = open(new MasterTextScreen("toribot"));
        assertEquals(1, buttons.size());
        TexturedTextButton b = buttons.get(0);
        Minecraft mc = Minecraft.m_91087_();
        // The button must sit where the screen places its Toribot buttons: half the width minus
        // 130, 50 up from the bottom, 74 by 20.
        assertEquals(List.of(mc.guiWidth / 2 - 130, mc.guiHeight - 50, 74, 20), List.of(b.x, b.y, b.width, b.height));
        assertEquals("gui.dmzcustomforms.toribot.ascend", b.message.key());
        b.m_5691_();
        assertEquals(5, stats.getSkills().getSkillLevel("supersaiyanx"));
        assertEquals(List.of(MSG + "unlocked"), keys());
    }

    @Test
    void eachActionTakesItsCostSetsTheLevelSyncsAndTells() {
        String[] skills = {"supersaiyanx", "godx", "ultimatex", "ultrainstinctx", "ultraegox"};
        String[] texts = {"unlocked", "god", "ultimate", "ui", "ue"};
        int[] costs = {150000, 30000, 50000, 250000, 250000};
        // Points are reset to 1000000 before each action, so the balance is one million minus that
        // cost; for example, ultimatex leaves 950000. Each success adds one packet and one
        // message, so index a in both lists belongs to action a.
        for (int a = 0; a < 5; a++) {
            send(a, a == 0 ? 4 : 5, 1000000);
            assertEquals(a == 0 ? 5 : 1, stats.getSkills().getSkillLevel(skills[a]));
            assertEquals(1000000 - costs[a], stats.getResources().getTrainingPoints());
            assertEquals(new NetworkHandler.Sent(new StatsSyncS2C(player), player), NetworkHandler.SENT.get(a));
            assertEquals(MSG + texts[a], keys().get(a));
        }
    }

    @Test
    void refusalsChangeNothing() {
        // One point short gives the poor message, with the price 150000 as its argument.
        send(0, 4, 149999);
        assertEquals(Component.m_237110_(MSG + "poor", 150000), player.messages.get(0));
        send(0, 3, 1000000);
        send(0, 5, 1000000);
        send(5, 4, 1000000);
        // Moving the master to x 9, renaming it, and clearing hasCreatedCharacter each refuse
        // silently, as does action 5; only the namekian case below adds notsaiyan.
        toribot.m_7678_(9, 0, 0, 0, 0);
        send(1, 4, 1000000);
        toribot.m_7678_(0, 0, 0, 0, 0);
        toribot.masterName = "roshi";
        send(1, 4, 1000000);
        stats.getCharacter().setRaceName("namekian");
        send(1, 4, 1000000);
        stats.getStatus().hasCreatedCharacter = false;
        send(1, 4, 1000000);
        // No refusal sends a sync packet, charges points or sets godx.
        assertEquals(List.of(MSG + "poor", MSG + "needssj4", MSG + "already", MSG + "notsaiyan"), keys());
        assertEquals(List.of(), NetworkHandler.SENT);
        assertEquals(0, stats.getSkills().getSkillLevel("godx"));
        assertEquals(1000000, stats.getResources().getTrainingPoints());
    }

    @Test
    void exactPointsSufficeAndAnUnpricedFormIsFree() {
        send(0, 4, 150000);
        assertEquals(0, stats.getResources().getTrainingPoints());
        // An empty cost list makes godx free, so action 1 succeeds with 0 points; here it is sent
        // at SSJ4.
        Map<String, RaceCharacterConfig.FormSkillCost> costs = new HashMap<>();
        costs.put("godx", new RaceCharacterConfig.FormSkillCost(true, List.of()));
        ConfigManager.getRaceCharacter("saiyan").setFormSkillsCosts(costs);
        send(1, 4, 0);
        assertEquals(1, stats.getSkills().getSkillLevel("godx"));
        assertEquals(List.of(MSG + "unlocked", MSG + "god"), keys());
    }

    @Test
    void theToribotMasterDialogueOpensItsSkillShop() {
        // The npc lives in the client level, so the dialogue screen can find it by its id.
        MastersEntity npc = master(Minecraft.m_91087_().f_91073_, "toribot");
        int id = npc.m_19879_();
        List<TexturedTextButton> buttons = open(new QuestNPCDialogueScreen("toribot", id, true, false));
        // The first button is the close button the dialogue screen always adds; the second opens
        // the skill shop.
        assertEquals(2, buttons.size());
        assertEquals("gui.dragonminez.npc.skills", buttons.get(1).message.key());
        buttons.get(1).m_5691_();
        MastersSkillsScreen shop = assertInstanceOf(MastersSkillsScreen.class, Minecraft.m_91087_().screen);
        assertEquals("toribot", shop.master);
        assertSame(npc, shop.entity);
        // Another master, a non-master NPC or training mode gets only the close button.
        assertEquals(1, open(new QuestNPCDialogueScreen("roshi", id, true, false)).size());
        assertEquals(1, open(new QuestNPCDialogueScreen("toribot", id, false, false)).size());
        assertEquals(1, open(new QuestNPCDialogueScreen("toribot", id, true, true)).size());
    }
}
