/*
 * Appends one button to the master text screen after its init, but only when the master is
 * "goku_black". The caption is chosen from whether the client's player has Ki Divino at that
 * moment. Pressing the button sends an argument-free GokuBlackServiceC2S packet and closes the
 * screen.
 */
package com.melrilio.dmzcf.mixin;

import com.dragonminez.client.gui.buttons.TexturedTextButton;
import com.melrilio.dmzcf.effect.KiDivino;
import com.melrilio.dmzcf.net.GokuBlackServiceC2S;
import com.melrilio.dmzcf.net.ToribotNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Botao do goku_black no quadro do mestre: dar/tirar o Ki Divino.
 */
@Mixin(targets = "com.dragonminez.client.gui.MasterTextScreen", remap = false)
public abstract class MasterTextScreenGokuBlackMixin extends Screen {

    /**
     * Shadow of the screen's master id, compared against "goku_black" to decide whether the button
     * appears.
     */
    @Shadow @Final private String masterName;

    private static final ResourceLocation DMZCF$BTN =
            new ResourceLocation("dragonminez", "textures/gui/buttons/characterbuttons.png");

    /**
     * Present only because the mixin extends Screen, and Mixin never runs this constructor itself.
     */
    protected MasterTextScreenGokuBlackMixin(Component title) { super(title); }

    @Inject(method = "m_7856_", at = @At("TAIL"), remap = false)
    private void dmzcf$gokuBlackButtons(CallbackInfo ci) {
        if (!"goku_black".equals(this.masterName)) return;
        // The state is read once per init, so the caption reflects the player only as of when the
        // screen was built.
        boolean has = KiDivino.has(Minecraft.m_91087_().f_91074_);
        // The button sits 120 px left of the horizontal center, so a 480 px wide screen gives bx =
        // 120.
        int bx = this.f_96543_ / 2 - 120;
        // The button is 20 px tall, so its bottom edge sits 3 px above the screen's bottom.
        int by = this.f_96544_ - 23;
        this.m_142416_(new TexturedTextButton.Builder()
                .position(bx, by).size(74, 20)
                .texture(DMZCF$BTN).textureCoords(0, 28, 0, 48).textureSize(74, 20)
                .message(Component.m_237115_(has
                        ? "gui.dmzcustomforms.kidivino.remove" : "gui.dmzcustomforms.kidivino.give"))
                .onPress(b -> {
                    ToribotNetwork.CHANNEL.sendToServer(new GokuBlackServiceC2S());
                    // Because the screen closes right after the send, reopening it runs init again
                    // and recomputes the caption.
                    this.m_7379_(); // fecha a tela
                }).build());
    }
}
