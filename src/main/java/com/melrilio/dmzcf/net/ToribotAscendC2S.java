package com.melrilio.dmzcf.net;

import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.config.RaceCharacterConfig;
import com.dragonminez.common.config.SkillsConfig;
import com.dragonminez.common.init.entities.MastersEntity;
import com.dragonminez.common.network.NetworkHandler;
import com.dragonminez.common.network.S2C.StatsSyncS2C;
import com.dragonminez.common.stats.StatsCapability;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.StatsProvider;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkEvent;

/**
 * Niveles de ascensión de Toribot para saiyanes. Este paquete ejecuta server-side la acción
 * pedida cuando el chequeo de proximidad pasa.
 *
 * Reglas del progreso:
 *  - SSJ5   (action 0): saiyan + supersaiyanx 4   → setea supersaiyanx = 5
 *  - GOD    (action 1): saiyan + godx 0           → setea godx = 1
 *  - ULT    (action 2): saiyan + ultimatex 0      → setea ultimatex = 1
 *  - UI     (action 3): saiyan + ultrainstinctx 0 → setea ultrainstinctx = 1
 *  - UE     (action 4): saiyan + ultraegox 0      → setea ultraegox = 1
 *
 * Cada unlock cobra TrainingPoints (RaceCharacterConfig para las formas, SkillsConfig para
 * UI/UE), gateado por proximidad (<= 8 bloques) a un MastersEntity 'toribot'.
 */
public class ToribotAscendC2S {

    public static final int ACT_SSJ5 = 0;
    public static final int ACT_GOD = 1;
    public static final int ACT_ULTIMATE = 2;
    public static final int ACT_UI = 3;
    public static final int ACT_UE = 4;

    public final int action;

    public ToribotAscendC2S(int action) { this.action = action; }

    public static void encode(ToribotAscendC2S msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.action);
    }

    public static ToribotAscendC2S decode(FriendlyByteBuf buf) {
        // Must read the action back in the same form encode writes it. Any value other than 0 to 4
        // is later ignored without a message.
        return new ToribotAscendC2S(buf.m_130242_());
    }

    public static void handle(ToribotAscendC2S msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            StatsProvider.get(StatsCapability.INSTANCE, player).ifPresent((StatsData data) -> {
                // Checks run in this order: character created, saiyan race, Toribot within 8
                // blocks. Only the race failure messages the player; the others return silently.
                if (!data.getStatus().isHasCreatedCharacter()) return;

                // A missing character or race name counts as non-saiyan and gets the notsaiyan
                // message.
                String race = data.getCharacter() != null ? data.getCharacter().getRaceName() : "";
                if (race == null || !race.equalsIgnoreCase("saiyan")) {
                    player.m_213846_(Component.m_237115_("message.dmzcustomforms.toribot.notsaiyan"));
                    return;
                }
                if (!toribotInRange(player)) return;

                String skill;
                int gateLevel;       // Nivel exacto que debe tener el skill para desbloquear.
                int targetLevel;     // Nivel que deja el skill tras el unlock.
                boolean isStackable; // UI/UE cuestan via SkillCosts.costs[gateLevel]; los demás, via raceCfg formSkillTpCosts[gateLevel].

                switch (msg.action) {
                    case ACT_SSJ5:    skill = "supersaiyanx"; gateLevel = 4; targetLevel = 5; isStackable = false; break;
                    case ACT_GOD:     skill = "godx";         gateLevel = 0; targetLevel = 1; isStackable = false; break;
                    case ACT_ULTIMATE:skill = "ultimatex";    gateLevel = 0; targetLevel = 1; isStackable = false; break;
                    case ACT_UI:      skill = "ultrainstinctx"; gateLevel = 0; targetLevel = 1; isStackable = true; break;
                    case ACT_UE:      skill = "ultraegox";    gateLevel = 0; targetLevel = 1; isStackable = true; break;
                    default: return;
                }

                int currentLevel = data.getSkills().getSkillLevel(skill);
                // Checked before the gate, so a player already at or above the target gets
                // "already" rather than the needssj4 message, which every action shares.
                if (currentLevel >= targetLevel) {
                    player.m_213846_(Component.m_237115_("message.dmzcustomforms.toribot.already"));
                    return;
                }
                if (currentLevel != gateLevel) {
                    // Saltarse niveles intermedios no está permitido: una forma a la vez.
                    player.m_213846_(Component.m_237115_("message.dmzcustomforms.toribot.needssj4"));
                    return;
                }

                // Cost is 0 when the config, entry or index is missing, so the unlock is then
                // free.
                int cost = isStackable
                    ? stackPrice(skill, gateLevel)
                    : formPrice(race, skill, gateLevel);
                float tp = data.getResources().getTrainingPoints();
                // Training points are a float compared against the integer cost; an equal amount
                // is enough.
                if (tp < cost) {
                    player.m_213846_(Component.m_237110_("message.dmzcustomforms.toribot.poor", cost));
                    return;
                }

                if (cost > 0) data.getResources().removeTrainingPoints(cost);
                // Points are removed before the level is set, and the sync below sends both
                // changes.
                data.getSkills().setSkillLevel(skill, targetLevel);

                // Sync inmediato de stats al player y a quienes lo rastrean.
                NetworkHandler.sendToTrackingEntityAndSelf(
                    new StatsSyncS2C(player), player
                );

                player.m_213846_(Component.m_237115_(unlockMsg(msg.action)));
            });
        });
        context.setPacketHandled(true);
    }

    /**
     * Indexes the race's per-skill cost array by the current level. For example, SSJ5 at level 4
     * reads costs[4], the fifth entry; an array with only 4 entries or a null slot gives 0.
     * Negative costs clamp to 0.
     */
    private static int formPrice(String race, String skill, int gateLevel) {
        RaceCharacterConfig cfg = ConfigManager.getRaceCharacter(race);
        if (cfg == null) return 0;
        Integer[] costs = cfg.getFormSkillTpCosts(skill);
        if (costs == null || gateLevel >= costs.length || costs[gateLevel] == null) return 0;
        return Math.max(0, costs[gateLevel]);
    }

    /**
     * Same rules as formPrice over the global list: a null list, an out-of-range index or a null
     * entry gives 0, and negatives give 0.
     */
    private static int stackPrice(String skill, int gateLevel) {
        // SkillsConfig es global (no por raza); la lista de costs se indexa por el nivel actual.
        SkillsConfig sc = ConfigManager.getSkillsConfig();
        if (sc == null) return 0;
        SkillsConfig.SkillCosts stack = sc.getSkillCosts(skill);
        if (stack == null || stack.getCosts() == null) return 0;
        if (gateLevel >= stack.getCosts().size() || stack.getCosts().get(gateLevel) == null) return 0;
        return Math.max(0, stack.getCosts().get(gateLevel));
    }

    private static String unlockMsg(int action) {
        switch (action) {
            case ACT_SSJ5:     return "message.dmzcustomforms.toribot.unlocked"; // genérico para SSJ5
            case ACT_GOD:      return "message.dmzcustomforms.toribot.god";
            case ACT_ULTIMATE: return "message.dmzcustomforms.toribot.ultimate";
            case ACT_UI:       return "message.dmzcustomforms.toribot.ui";
            case ACT_UE:       return "message.dmzcustomforms.toribot.ue";
            // Unreachable from handle, which already returns for unknown actions.
            default:           return "message.dmzcustomforms.toribot.unlocked";
        }
    }

    /** True si hay un MastersEntity 'toribot' en 8 bloques del player. */
    private static boolean toribotInRange(ServerPlayer player) {
        AABB box = player.m_20191_().m_82400_(8.0);
        List<MastersEntity> near = player.m_284548_().m_6443_(
            MastersEntity.class, box, npc -> "toribot".equals(npc.getMasterName())
        );
        return !near.isEmpty();
    }
}
