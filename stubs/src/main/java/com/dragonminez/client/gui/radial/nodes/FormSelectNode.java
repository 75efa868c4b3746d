// Stand-in for the host mod's FormSelectNode (host, not rebuilt): a node of the form wheel and its label.
package com.dragonminez.client.gui.radial.nodes;

import com.dragonminez.common.stats.StatsData;

import net.minecraft.network.chat.Component;

public class FormSelectNode {
    private final String group;
    private final String form;
    private final boolean stack;

    public FormSelectNode(String group, String form, boolean stack) {
        this.group = group;
        this.form = form;
        this.stack = stack;
    }

    public Component label(StatsData stats) { return Component.m_237115_("dmz.forms." + group + "." + form); }
}
