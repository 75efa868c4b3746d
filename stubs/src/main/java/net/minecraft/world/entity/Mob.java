// Stand-in for Minecraft's Mob (host, not rebuilt): persistence, spawn finalisation and interaction.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_21552_() { return new AttributeSupplier.Builder(); }

    public void m_21530_() { persistenceRequired = true; }

    /**
     * Only hands the spawn data back, while Minecraft's Mob also rolls a follow-range bonus and
     * handedness here.
     */
    public Object m_6518_(ServerLevel level, DifficultyInstance difficulty, MobSpawnType spawnType,
                          Object spawnData, CompoundTag tag) {
        return spawnData;
    }

    /** The host's interaction entry point; it reaches the mob's own interaction. */
    public final InteractionResult m_6096_(Player player, InteractionHand hand) { return m_6071_(player, hand); }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
}
