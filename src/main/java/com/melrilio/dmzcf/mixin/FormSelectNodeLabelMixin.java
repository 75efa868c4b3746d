/*
 * Replaces the label of stack form-select nodes in the ultrainstinctx and ultraegox groups with
 * this mod's own translation key. All other nodes fall through to the target's own label method.
 */
package com.melrilio.dmzcf.mixin;

import com.dragonminez.common.stats.StatsData;

import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Na roda Z, os nodes de pilha dos grupos ultrainstinctx/ultraegox usam
 * chaves de traducao proprias (gui.dmzcustomforms.uiue.grupo.forma) como rotulo.
 */
@Mixin(targets = "com.dragonminez.client.gui.radial.nodes.FormSelectNode", remap = false)
public class FormSelectNodeLabelMixin {

    /**
     * Shadowed final fields of the node, only read here, never written.
     */
    @Shadow @Final private String group;

    @Shadow @Final private String form;

    @Shadow @Final private boolean stack;

    @Inject(method = "label", at = @At("HEAD"), cancellable = true, remap = false)
    private void dmzcf$uiueLabel(StatsData stats, CallbackInfoReturnable<Component> cir) {
        // Non-stack nodes keep the original label, and the null check guards the equalsIgnoreCase
        // calls below.
        if (!this.stack || this.group == null) return;
        if (this.group.equalsIgnoreCase("ultrainstinctx") || this.group.equalsIgnoreCase("ultraegox")) {
            // Setting a return value at HEAD cancels the original label method. Both parts are
            // lowercased, so group "UltraEgoX" with form "Base" yields the key
            // "gui.dmzcustomforms.uiue.ultraegox.base".
            cir.setReturnValue(Component.m_237115_("gui.dmzcustomforms.uiue."
                    + this.group.toLowerCase() + "." + this.form.toLowerCase()));
        }
    }
}
