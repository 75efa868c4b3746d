/*
 * Tests the Goku Black NPC: the registration of its entity, spawn egg, sound, attributes, creative
 * tab and renderer; spawning when a player enters the Otherworld; and the client dialogue whose
 * button grants or removes divine_ki. A spawn sets a "spawned" mark in the Otherworld's saved
 * data, and only that NPC's death in the Otherworld clears it, so entries and restarts do not pile
 * up NPCs. setUp resets the host configs and sent packets, builds a server holding both
 * dimensions, and places a saiyan player in the Otherworld. Events go through Host.post so the
 * mod's registered subscribers handle them as in play.
 */
package com.melrilio.dmzcf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dragonminez.client.gui.MasterTextScreen;
import com.dragonminez.client.gui.buttons.TexturedTextButton;
import com.dragonminez.common.network.NetworkHandler;
import com.dragonminez.common.network.S2C.StatsSyncS2C;
import com.dragonminez.common.stats.StatsData;
import com.melrilio.dmzcf.client.GokuBlackRenderer;
import com.melrilio.dmzcf.entity.GokuBlackEntity;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.model.GeoModel;

class GokuBlackTest {
    /**
     * setUp rebuilds these fields for each test, so no NPC, mark or player carries over.
     */
    private EntityType<?> type;
    private StatsData stats;
    private MinecraftServer server;
    private ServerLevel otherworld;
    private ServerPlayer player;

    @BeforeEach
    void setUp() {
        Host.reset();
        type = ForgeRegistries.ENTITY_TYPES.getValue(id("goku_black"));
        server = Host.server();
        otherworld = server.m_129880_(Host.OTHERWORLD);
        stats = Host.saiyan();
        player = Host.player(otherworld, stats);
    }

    private static ResourceLocation id(String path) { return new ResourceLocation("dmzcustomforms", path); }

    private GokuBlackEntity npc(Level level, double x, double y, double z) {
        // Builds an NPC of the registered goku_black type at x, y, z in the given level, so tests
        // can place stale, far or nearby NPCs before an event.
        GokuBlackEntity npc = (GokuBlackEntity) type.m_20615_(level);
        npc.m_7678_(x, y, z, 0, 0);
        level.m_7967_(npc);
        return npc;
    }

    private static List<Entity> npcs(Level level) {
        // Keeps the level's list order, which the tests use to tell NPCs placed beforehand from
        // the one the mod spawns, since the spawn is appended last.
        return level.entities.stream().filter(GokuBlackEntity.class::isInstance).toList();
    }

    private static void enter(ServerPlayer player, ResourceKey<Level> to) {
        Host.post(new PlayerEvent.PlayerChangedDimensionEvent(player, to));
    }

    private static TexturedTextButton kiButton() {
        // The goku_black master screen must hold exactly one widget, the ki button; other masters
        // get none.
        Minecraft.m_91087_().m_91152_(new MasterTextScreen("goku_black"));
        assertEquals(1, Minecraft.m_91087_().screen.renderables.size());
        return (TexturedTextButton) Minecraft.m_91087_().screen.renderables.get(0);
    }

    @Test
    void loadingRegistersTheNpcItsEggAttributesTabAndRenderer() {
        assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(id("hakai_erase")));
        // The entity is 0.6 wide, 1.9 tall and in the MISC category; the egg points to the same
        // type object and uses the dark and pink colours.
        assertEquals(List.of(0.6F, 1.9F, MobCategory.MISC), List.of(type.width, type.height, type.category));
        ForgeSpawnEggItem egg = (ForgeSpawnEggItem) ForgeRegistries.ITEMS.getValue(id("goku_black_spawn_egg"));
        assertSame(type, egg.type.get());
        assertEquals(List.of(0x1A1A1A, 0xE44D8C), List.of(egg.backgroundColor, egg.highlightColor));
        assertEquals(Map.of(Attributes.f_22276_, 500.0, Attributes.f_22279_, 0.2, Attributes.f_22278_, 1.0),
                Host.MOD.attributes.attributes.get(type).values);
        // Every tab the mod saw is checked: the one with key f_256731_ lists only the egg, and all
        // others list nothing.
        Host.MOD.tabs.forEach(t -> assertEquals(t.getTabKey() == CreativeModeTabs.f_256731_ ? List.of(egg) : List.of(), t.entries));
        EntityRendererProvider<?> provider = Host.MOD.renderers.renderers.get(type);
        GeoModel<GokuBlackEntity> model = assertInstanceOf(GokuBlackRenderer.class,
                provider.m_174009_(new EntityRendererProvider.Context())).getGeoModel();
        // The model and animation come from the dragonminez namespace, while the texture is this
        // mod's own, and both the texture and the egg's item model must exist as resources.
        assertEquals("dragonminez", model.getModelResource(null).namespace());
        assertEquals("dragonminez", model.getAnimationResource(null).namespace());
        ResourceLocation texture = model.getTextureResource(null);
        assertEquals(id("textures/entity/goku_black.png"), texture);
        for (String path : List.of(texture.path(), "models/item/goku_black_spawn_egg.json"))
            assertNotNull(getClass().getResource("/assets/dmzcustomforms/" + path), path);
    }

    @Test
    void enteringTheOtherworldSpawnsOnePersistentNpcAndMarksTheLevel() {
        // Of the two NPCs placed beforehand, the one at x 80 ends up removed and the one at x 90
        // survives. The newly spawned NPC follows it in the list, at the block centre (54.5, 190,
        // 1104.5).
        GokuBlackEntity stale = npc(otherworld, 80, 190, 1104), far = npc(otherworld, 90, 190, 1104);
        enter(player, Host.OTHERWORLD);
        List<Entity> npcs = npcs(otherworld);
        assertEquals(2, npcs.size());
        assertTrue(stale.m_213877_());
        assertSame(far, npcs.get(0));
        GokuBlackEntity npc = (GokuBlackEntity) npcs.get(1);
        assertEquals(List.of(54.5, 190.0, 1104.5), List.of(npc.m_20185_(), npc.m_20186_(), npc.m_20189_()));
        // The spawned NPC requires persistence, so normal mob despawning does not remove it.
        assertTrue(npc.persistenceRequired);
        otherworld.m_8895_().save();
        assertTrue(otherworld.m_8895_().saved.get("dmzcf_goku_black").m_128471_("spawned"));
    }

    @Test
    void theMarkHoldsAcrossEntriesAndRestartsAndOnlyAnOtherworldDeathClearsIt() {
        // The second entry spawns nothing more because the mark is already set.
        enter(player, Host.OTHERWORLD);
        List<Entity> first = npcs(otherworld);
        enter(player, Host.OTHERWORLD);
        ServerLevel overworld = server.m_129880_(Host.OVERWORLD);
        // An NPC dying in the overworld leaves the mark alone, so the third entry still finds
        // exactly the first list.
        Host.post(new LivingDeathEvent(npc(overworld, 0, 0, 0)));
        enter(player, Host.OTHERWORLD);
        assertEquals(first, npcs(otherworld));
        // The Otherworld NPC's death clears the mark, so the next entry spawns one new NPC, and
        // the overworld saves no data at all.
        Host.post(new LivingDeathEvent((GokuBlackEntity) first.get(0)));
        enter(player, Host.OTHERWORLD);
        assertEquals(1, npcs(otherworld).size());
        assertNotEquals(first, npcs(otherworld));
        overworld.m_8895_().save();
        assertEquals(Map.of(), overworld.m_8895_().saved);

        otherworld.m_8895_().save();
        // Each pass uses a fresh server, as after a restart. With the saved mark copied in,
        // entering the Otherworld spawns nothing, and entering the overworld without the mark
        // spawns nothing either.
        for (ResourceKey<Level> to : List.of(Host.OTHERWORLD, Host.OVERWORLD)) {
            ServerLevel level = Host.server().m_129880_(Host.OTHERWORLD);
            if (to == Host.OTHERWORLD) level.m_8895_().saved.putAll(otherworld.m_8895_().saved);
            enter(Host.player(level, null), to);
            assertEquals(List.of(), npcs(level));
        }

        // This server has no Otherworld level, so the entry neither spawns an NPC nor saves a
        // mark.
        ServerLevel alone = new ServerLevel(new MinecraftServer(), Host.OVERWORLD);
        enter(Host.player(alone, null), Host.OTHERWORLD);
        alone.m_8895_().save();
        assertEquals(Map.of(), alone.m_8895_().saved);
    }

    @Test
    void interactingOpensTheGokuBlackDialogueOnTheClientOnly() {
        Minecraft mc = Minecraft.m_91087_();
        Host.client(player, stats);
        // Interacting with a server-side NPC opens no screen; only the client-level NPC, used by
        // the local player, opens the dialogue, whose first widget is the give button.
        npc(otherworld, 0, 0, 0).m_6096_(player, InteractionHand.MAIN_HAND);
        assertNull(mc.screen);
        npc(mc.f_91073_, 0, 0, 0).m_6096_(mc.f_91074_, InteractionHand.MAIN_HAND);
        assertInstanceOf(MasterTextScreen.class, mc.screen);
        assertEquals("gui.dmzcustomforms.kidivino.give", ((TexturedTextButton) mc.screen.renderables.get(0)).message.key());
    }

    @Test
    void theKiDivinoButtonTogglesTheEffectNearTheNpc() {
        Minecraft mc = Minecraft.m_91087_();
        Host.client(player, stats);
        // This NPC is three blocks from the player, close enough to be served; the refusal test
        // places one nine blocks away.
        npc(otherworld, 3, 0, 0);
        TexturedTextButton give = kiButton();
        assertEquals(List.of(mc.guiWidth / 2 - 120, mc.guiHeight - 23), List.of(give.x, give.y));
        assertEquals("gui.dmzcustomforms.kidivino.give", give.message.key());
        // Pressing give closes the screen and adds divine_ki as Effect(1.0, -1). Reopening then
        // offers remove, which clears the effects.
        give.m_5691_();
        assertNull(mc.screen);
        assertEquals(new StatsData.Effects.Effect(1.0, -1), stats.getEffects().active.get("divine_ki"));
        TexturedTextButton remove = kiButton();
        assertEquals("gui.dmzcustomforms.kidivino.remove", remove.message.key());
        remove.m_5691_();
        assertEquals(Map.of(), stats.getEffects().active);
        // Each press sends the same stats sync to this player, so two equal packets are expected,
        // and each press puts its own action bar message on the player.
        NetworkHandler.Sent sync = new NetworkHandler.Sent(new StatsSyncS2C(player), player);
        assertEquals(List.of(sync, sync), NetworkHandler.SENT);
        assertEquals(List.of(Component.m_237115_("message.dmzcustomforms.kidivino.granted"),
                Component.m_237115_("message.dmzcustomforms.kidivino.removed")), player.actionBar);
    }

    @Test
    void theServiceRefusesFarFromTheNpcAndWithoutStatsAndOtherMastersLackIt() {
        // At nine blocks the press is refused, and nothing is granted, sent or shown.
        GokuBlackEntity npc = npc(otherworld, 9, 0, 0);
        Host.client(player, stats);
        kiButton().m_5691_();
        npc.m_7678_(0, 0, 0, 0, 0);
        // The second press comes from a player with no stats, with the NPC at the origin where
        // players stand. It is refused too, on its own client.
        ServerPlayer bare = Host.player(otherworld, null);
        Host.client(bare, null);
        kiButton().m_5691_();
        assertEquals(Map.of(), stats.getEffects().active);
        assertEquals(List.of(), NetworkHandler.SENT);
        assertEquals(List.of(), player.actionBar);
        assertEquals(List.of(), bare.actionBar);
        // Other masters' screens get no ki button at all.
        Minecraft.m_91087_().m_91152_(new MasterTextScreen("roshi"));
        assertEquals(List.of(), Minecraft.m_91087_().screen.renderables);
    }
}
