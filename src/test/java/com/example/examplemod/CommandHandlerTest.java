/*
 * Runs the tagitem and tagall commands through the server's Brigadier dispatcher, with a player
 * source at a chosen permission level, and checks the returned count and the chat lines. A success
 * returns 1 and prints tags, while a failure returns 0 and ends with a red message.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.ModHost;
import org.junit.jupiter.api.Test;

class CommandHandlerTest {
    /**
     * Returns the command's own result, 1 or 0 in these cases; a rejected command throws
     * CommandSyntaxException instead.
     */
    private static int run(String command, Player player, int permissionLevel) throws CommandSyntaxException {
        return ModHost.SERVER.dispatcher.execute(command, new CommandSourceStack(player, permissionLevel));
    }

    /**
     * Only the most recent message is checked, both for its text and its colour.
     */
    private static void assertRedFailure(String text, Player player) {
        assertEquals(text, player.messages.get(player.messages.size() - 1).toString());
        assertEquals(ChatFormatting.RED, player.messages.get(player.messages.size() - 1).color);
    }

    @Test
    void tagitemListsTheHeldItemsTags() throws Exception {
        Player player = TestHost.player("minecraft:diamond");
        assertEquals(1, run("tagitem", player, 2));
        assertEquals(List.of("Tags for minecraft:diamond:", "  - forge:gems", "  - minecraft:trim_materials"), TestHost.texts(player));

        Player emptyHanded = TestHost.player();
        assertEquals(0, run("tagitem", emptyHanded, 2));
        assertRedFailure("No item in main hand!", emptyHanded);
        // Level 2 is allowed while level 0 is refused, and a source with no player is refused even
        // at level 4.
        assertThrows(CommandSyntaxException.class, () -> run("tagitem", player, 0));
        assertThrows(CommandSyntaxException.class, () -> run("tagitem", null, 4));
    }

    @Test
    void tagallListsEveryStackWithItsSlot() throws Exception {
        Player player = TestHost.player("minecraft:stick");
        // Slot 38 is listed by its armour name, "chest", not as "Slot 38".
        player.m_150109_().m_6836_(38, new ItemStack(TestHost.item("minecraft:iron_chestplate")));
        assertEquals(1, run("tagall", player, 2));
        assertEquals(List.of("Tags for all items in inventory:",
                "Slot 0: minecraft:stick (Count: 1)", "  - forge:rods",
                "chest: minecraft:iron_chestplate (Count: 1)", "  - forge:armors"), TestHost.texts(player));

        Player emptyHanded = TestHost.player();
        assertEquals(0, run("tagall", emptyHanded, 2));
        assertRedFailure("No items found in inventory!", emptyHanded);
    }
}
