/*
 * Registers two commands, "tagitem" and "tagall", that print the item tags of what a player holds
 * or carries. Both handlers resolve the command source to a player, read item stacks, look up each
 * item's registry id and send its tags to chat one line per tag. showAllInventoryTags hands each
 * non-empty stack to displayItemTags, which uses the same formatting as showMainHandTags. Handlers
 * return 1 when something was printed, and 0 with an error message when there was nothing to show.
 */
package com.example.examplemod;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class CommandHandler {
    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Neither command takes arguments: the requires predicate keeps sources that fail its
        // check from running it, and executes goes straight to a handler whose int becomes the
        // command result.
        dispatcher.register(Commands.m_82127_("tagitem")
                .requires(source -> source.m_6761_(2))
                .executes(context -> showMainHandTags(context.getSource())));

        dispatcher.register(Commands.m_82127_("tagall")
                .requires(source -> source.m_6761_(2)) // Permission level 2 (operators)
                .executes(context -> showAllInventoryTags(context.getSource())));
    }

    private static int showMainHandTags(CommandSourceStack source) throws CommandSyntaxException {
        Player player = source.m_81375_();
        ItemStack mainHandItem = player.m_21205_();

        // An empty hand reports an error and returns 0 so the command counts as failed; the tag
        // listing below never runs for an empty stack.
        if (mainHandItem.m_41619_()) {
            source.m_81352_(Component.m_237113_("No item in main hand!").m_130940_(ChatFormatting.RED));
            return 0;
        }

        Item item = mainHandItem.m_41720_();
        String itemId = ForgeRegistries.ITEMS.getKey(item).toString();

        // Send item ID and tags in yellow color
        source.m_288197_(() -> Component.m_237113_("Tags for ")
                .m_7220_(Component.m_237113_(itemId).m_130940_(ChatFormatting.GREEN))
                .m_130946_(":").m_130940_(ChatFormatting.YELLOW), false);

        // The tag stream is collected into a list first, so the empty case can be detected before
        // any tag line is sent.
        List<TagKey<Item>> tags = item.m_204114_().m_203616_().toList();
        if (tags.isEmpty()) {
            // Send empty tags message in gray color
            source.m_288197_(() -> Component.m_237113_("  No tags found.").m_130940_(ChatFormatting.GRAY), false);
        } else {
            // Each lambda captures its own loop variable, so every supplied message names the
            // right tag even if the supplier runs later.
            for (TagKey<Item> tag : tags) {
                // Send tag ID (without # symbol) in aqua color
                source.m_288197_(() -> Component.m_237113_("  - " + tag.f_203868_().toString())
                        .m_130940_(ChatFormatting.AQUA), false);
            }
        }

        return 1;
    }

    /**
     * Walks the main inventory and then the armour and offhand slots, printing one block of output
     * per non-empty stack; returns 0 only when nothing was found in either pass.
     */
    private static int showAllInventoryTags(CommandSourceStack source) throws CommandSyntaxException {
        Player player = source.m_81375_();
        boolean foundItems = false;

        // Send header in yellow color
        source.m_288197_(() -> Component.m_237113_("Tags for all items in inventory:").m_130940_(ChatFormatting.YELLOW), false);

        // Process every main inventory slot; the held stack is one of them
        for (int i = 0; i < player.m_150109_().f_35974_.size(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_()) {
                foundItems = true;
                displayItemTags(source, stack, i); // i is the inventory slot index
            }
        }

        // Process equipment slots
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = player.m_6844_(slot);
            // Skipping MAINHAND keeps the held stack from being printed a second time.
            if (!stack.m_41619_() && slot != EquipmentSlot.MAINHAND) {
                foundItems = true;
                // The slot value goes in as a non-Integer Object, so displayItemTags labels it
                // with its toString rather than the "Slot n" form used for inventory indices.
                displayItemTags(source, stack, slot.m_20751_());
            }
        }

        if (!foundItems) {
            source.m_81352_(Component.m_237113_("No items found in inventory!").m_130940_(ChatFormatting.RED));
            return 0;
        }

        return 1;
    }

    /**
     * slotIdentifier decides the label: the Integer 3 becomes "Slot 3", and any other object
     * prints through toString, so it must not be null.
     */
    private static void displayItemTags(CommandSourceStack source, ItemStack stack, Object slotIdentifier) {
        Item item = stack.m_41720_();
        String itemId = ForgeRegistries.ITEMS.getKey(item).toString();
        String slotName = slotIdentifier instanceof Integer ? "Slot " + slotIdentifier : slotIdentifier.toString();

        // Display slot and stack size in yellow
        source.m_288197_(() -> Component.m_237113_(slotName + ": ")
                .m_7220_(Component.m_237113_(itemId).m_130940_(ChatFormatting.GREEN))
                .m_130946_(" (Count: " + stack.m_41613_() + ")").m_130940_(ChatFormatting.YELLOW), false);

        // Same listing as showMainHandTags, indented under the slot line.
        List<TagKey<Item>> tags = item.m_204114_().m_203616_().toList();
        if (tags.isEmpty()) {
            source.m_288197_(() -> Component.m_237113_("  No tags found.").m_130940_(ChatFormatting.GRAY), false);
        } else {
            for (TagKey<Item> tag : tags) {
                source.m_288197_(() -> Component.m_237113_("  - " + tag.f_203868_().toString())
                        .m_130940_(ChatFormatting.AQUA), false);
            }
        }
    }
}
