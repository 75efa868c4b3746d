// Stand-in for Minecraft's ServerPlayer (host, not rebuilt): its level and the messages it receives.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<Component> messages = new ArrayList<>();
    public final List<Component> actionBar = new ArrayList<>();

    public ServerPlayer(ServerLevel level) { super(level); }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    public void m_213846_(Component message) { messages.add(message); }

    public void m_5661_(Component message, boolean overlay) { (overlay ? actionBar : messages).add(message); }
}
