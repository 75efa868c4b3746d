package com.melrilio.dmzcf.entity;

import com.dragonminez.common.init.entities.MastersEntity;
import com.melrilio.dmzcf.client.GokuBlackScreenOpener;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/**
 * Goku Black NPC. Extends Dragon Minez's {@link MastersEntity}; the public
 * {@link #masterName} field identifies this master.
 *
 * <p>The right-click interact override opens the Goku Black screen on the
 * client (see {@link GokuBlackScreenOpener}); it never delegates to super.</p>
 */
public class GokuBlackEntity extends MastersEntity {

    public GokuBlackEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        // Set after super, so it overrides anything the parent constructor assigned.
        this.masterName = "goku_black";
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the generic mob attributes and overrides three of them with 500.0, 0.2 and
        // 1.0.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 500.0)
                .m_22268_(Attributes.f_22279_, 0.2)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // DistExecutor keeps GokuBlackScreenOpener from being loaded on a dedicated server.
        if (m_9236_().m_5776_()) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> GokuBlackScreenOpener::open);
        }
        // The same side check decides the result on both sides. Super is never called, so the
        // parent's interaction never runs.
        return InteractionResult.m_19078_(m_9236_().m_5776_());
    }
}
