package com.melrilio.dmzcf.mixin;

import com.dragonminez.common.config.FormConfig;
import com.melrilio.dmzcf.UiueRule;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Em pilha o DMZ desenha a pintura do corpo da forma de STACK por cima da
 * do Ultra Instinto/Ego. Enquanto UiueRule.SUPPRESS estiver ativo,
 * gatherBodyLayers nao recebe a forma de stack.
 */
@Mixin(targets = "com.dragonminez.client.util.SkinGathererProvider", remap = false)
public class SkinGathererBodyMixin {

    /**
     * Only the getActiveStackFormData call inside gatherBodyLayers is redirected. Other callers
     * still get the real stack form.
     */
    @Redirect(method = "gatherBodyLayers",
            at = @At(value = "INVOKE",
                    target = "Lcom/dragonminez/common/stats/character/Character;getActiveStackFormData()Lcom/dragonminez/common/config/FormConfig$FormData;"),
            remap = false)
    private FormConfig.FormData dmzcf$stackBody(com.dragonminez.common.stats.character.Character character) {
        // SUPPRESS is read on every call. Returning null makes gatherBodyLayers see no active
        // stack form.
        if (UiueRule.SUPPRESS) return null; // sem pintura de stack sobre UI/UE
        return character.getActiveStackFormData();
    }
}
