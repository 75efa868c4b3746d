// Stand-in for the host mod's QuestNPCDialogueScreen (host, not rebuilt): an NPC's dialogue with the host's own button.
package com.dragonminez.client.gui.quest;

import com.dragonminez.client.gui.buttons.TexturedTextButton;
import com.dragonminez.client.gui.character.util.ScaledScreen;

import net.minecraft.network.chat.Component;

public class QuestNPCDialogueScreen extends ScaledScreen {
    private String npcId;
    private boolean masterNpc;
    private int entityId;
    private boolean isTrainingMode;

    public QuestNPCDialogueScreen(String npcId, int entityId, boolean masterNpc, boolean isTrainingMode) {
        super(Component.m_237115_("entity.dragonminez." + npcId));
        this.npcId = npcId;
        this.entityId = entityId;
        this.masterNpc = masterNpc;
        this.isTrainingMode = isTrainingMode;
    }

    @Override
    protected void m_7856_() { initButtons(); }

    private void initButtons() {
        m_142416_(new TexturedTextButton.Builder().position(getUiWidth() / 2 + 4, getUiHeight() - 28).size(74, 20)
                .message(Component.m_237115_("gui.dragonminez.npc.close")).onPress(b -> m_7379_()).build());
    }
}
