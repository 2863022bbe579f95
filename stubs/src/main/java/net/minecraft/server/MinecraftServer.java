// Stand-in for Minecraft (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;

/** The server: one level and the command dispatcher. */
public class MinecraftServer {
    public final List<ServerLevel> levels = List.of(new ServerLevel());
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Iterable<ServerLevel> m_129785_() {
        return levels;
    }
}
