/*
 * Adds a Skills button after the quest NPC dialogue builds its buttons, but only for the "toribot"
 * NPC acting as a master outside training mode. On press, the button looks up the NPC entity by id
 * in the client level and opens MastersSkillsScreen for "toribot" with that entity, or with null
 * when it can't be found.
 */
package com.melrilio.dmzcf.mixin;

import com.dragonminez.client.gui.MastersSkillsScreen;
import com.dragonminez.client.gui.buttons.TexturedTextButton;
import com.dragonminez.client.gui.character.util.ScaledScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * No dialogo do Toribot como mestre (fora do modo de treino), adiciona um
 * botao que abre a tela de skills do mestre "toribot".
 */
@Mixin(targets = "com.dragonminez.client.gui.quest.QuestNPCDialogueScreen", remap = false)
public abstract class QuestNpcToribotShopMixin extends ScaledScreen {

    /**
     * These are shadows of the dialogue's state and are read when the button is built or pressed.
     */
    @Shadow private String npcId;
    @Shadow private boolean masterNpc;
    /**
     * A negative entityId is treated as having no entity to look up.
     */
    @Shadow private int entityId;
    @Shadow private boolean isTrainingMode;

    private static final ResourceLocation DMZCF$BTN =
            new ResourceLocation("dragonminez", "textures/gui/buttons/characterbuttons.png");

    protected QuestNpcToribotShopMixin(Component title) { super(title); }

    @Inject(method = "initButtons", at = @At("TAIL"), remap = false)
    private void dmzcf$toribotSkillsButton(CallbackInfo ci) {
        if (!"toribot".equals(this.npcId)) return;
        if (!this.masterNpc || this.isTrainingMode) return;
        int btnY = this.getUiHeight() - 28;
        // The 74 px wide button ends exactly at the center, so a UI width of 400 places it from x
        // = 126 to 200.
        int bx = this.getUiWidth() / 2 - 74;
        this.m_142416_(new TexturedTextButton.Builder()
                .position(bx, btnY).size(74, 20)
                .texture(DMZCF$BTN).textureCoords(0, 28, 0, 48).textureSize(74, 20)
                .message(Component.m_237115_("gui.dragonminez.npc.skills"))
                .onPress(b -> {
                    Minecraft mc = Minecraft.m_91087_();
                    // The lookup happens at press time, not at build time, so a negative id, a
                    // missing level, or an entity no longer in the level all give null.
                    Entity e = this.entityId >= 0 && mc.f_91073_ != null
                            ? mc.f_91073_.m_6815_(this.entityId) : null;
                    // A found entity that isn't a LivingEntity is passed on as null.
                    LivingEntity le = (e instanceof LivingEntity la) ? la : null;
                    // The skills screen replaces the dialogue screen rather than stacking on it.
                    mc.m_91152_(new MastersSkillsScreen("toribot", le));
                }).build());
    }
}
