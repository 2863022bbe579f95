// Stand-in for Minecraft (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/** Who runs a command: a player, or the console when player is null, with a permission level. */
public class CommandSourceStack {
    private final Player player;
    private final int permissionLevel;

    public CommandSourceStack(Player player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public Player m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public void m_81352_(Component message) {
        send(message);
    }

    /**
     * broadcastToAdmins is ignored here, unlike Minecraft, which also tells operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        send(message.get());
    }

    private void send(Component message) {
        if (player != null) player.m_5661_(message, false);
        else System.out.println(message);
    }
}
