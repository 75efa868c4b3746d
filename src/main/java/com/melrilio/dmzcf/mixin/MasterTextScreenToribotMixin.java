package com.melrilio.dmzcf.mixin;

import com.dragonminez.client.gui.buttons.TexturedTextButton;
import com.dragonminez.common.stats.StatsData;
import com.melrilio.dmzcf.net.ToribotAscendC2S;
import com.melrilio.dmzcf.net.ToribotNetwork;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Botao de dialogo "Upar Super Saiyan 5": aparece ao falar com o Toribot
 * com SSJ4 e envia o pedido de ascensao ao servidor.
 */
@Mixin(targets = "com.dragonminez.client.gui.MasterTextScreen", remap = false)
public abstract class MasterTextScreenToribotMixin extends Screen {

    private static final ResourceLocation DMZCF$BTN =
            new ResourceLocation("dragonminez", "textures/gui/buttons/characterbuttons.png");

    protected MasterTextScreenToribotMixin(Component title) { super(title); }

    /**
     * Appended after initToribot's own buttons. x and y are the grid origin that method received.
     */
    @Inject(method = "initToribot", at = @At("TAIL"), remap = false)
    private void dmzcf$toribotButtons(int x, int y, StatsData stats, CallbackInfo ci) {
        if (stats == null) return;
        // Slot 0 is the first grid cell. A further button would take the value returned by
        // dmzcf$add as its slot.
        int slot = 0; // indice do botao nesta tela (3 colunas)
        int ssj = stats.getSkills().getSkillLevel("supersaiyanx");
        // Only exactly level 4 shows the ascend button. Levels below or above 4 add nothing.
        if (ssj == 4) {
            dmzcf$add(x, y, slot, "gui.dmzcustomforms.toribot.ascend", ToribotAscendC2S.ACT_SSJ5);
        }
    }

    /**
     * Returns the next free slot. For example, i = 4 gives col 1 and row 1, which places the
     * button at (x + 90, y - 24).
     */
    private int dmzcf$add(int x, int y, int i, String key, int action) {
        // grade de 3 colunas com passo de 90px; cada linha nova sobe 24px
        int col = i % 3, row = i / 3;
        int bx = x + col * 90, by = y - row * 24;
        this.m_142416_(new TexturedTextButton.Builder()
                .position(bx, by).size(74, 20)
                .texture(DMZCF$BTN).textureCoords(0, 28, 0, 48).textureSize(74, 20)
                .message(Component.m_237115_(key))
                .onPress(b -> ToribotNetwork.CHANNEL.sendToServer(new ToribotAscendC2S(action)))
                .build());
        // The action value is captured by the button and sent as the ToribotAscendC2S payload on
        // every press.
        return i + 1;
    }
}
