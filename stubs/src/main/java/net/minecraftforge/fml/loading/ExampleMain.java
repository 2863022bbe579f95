// Stand-in start (stubs/, see README): loads the mod in the stand-in host and lets one player try it.
package net.minecraftforge.fml.loading;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers a few items and blocks with their tags, loads the mod, gives one operator player the
 * item ids named as arguments (the first in the main hand), lists what stays in a creative tab of
 * every item but air, then runs each line of standard input as a command typed by that player.
 */
public class ExampleMain {
    public static void main(String[] args) throws Exception {
        registerContent();
        ModHost.load();

        ServerLevel level = ModHost.SERVER.levels.get(0);
        Player player = new Player(level);
        level.entities.add(player);
        for (int i = 0; i < args.length; i++) {
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(args[i]));
            player.m_150109_().m_6836_(i, new ItemStack(item));
        }

        List<ItemStack> every = new ArrayList<>();
        for (var entry : ForgeRegistries.ITEMS.getEntries()) {
            if (entry.getValue() != Items.f_41852_) every.add(new ItemStack(entry.getValue()));
        }
        CreativeModeTab tab = new CreativeModeTab("minecraft:example", every);
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
        System.out.println("Creative tab minecraft:example shows:");
        for (ItemStack stack : tab.m_260957_()) {
            System.out.println("  " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
        }

        CommandSourceStack source = new CommandSourceStack(player, 2);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            System.out.println("> " + line);
            try {
                int result = ModHost.SERVER.dispatcher.execute(line, source);
                player.messages.forEach(System.out::println);
                System.out.println("(result " + result + ")");
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
            player.messages.clear();
        }
    }

    /** The example's items and blocks with their tags, a menu and a few mobs (the tests use them too). */
    public static void registerContent() {
        Block planks = ForgeRegistries.BLOCKS.register("minecraft:oak_planks", new Block(), "minecraft:planks");
        Block chest = ForgeRegistries.BLOCKS.register("minecraft:chest", new Block(), "minecraft:chests");
        ForgeRegistries.BLOCKS.register("minecraft:gold_block", new Block(), "minecraft:beacon_base_blocks");
        ForgeRegistries.ITEMS.register("minecraft:oak_planks", new BlockItem(planks), "minecraft:planks");
        ForgeRegistries.ITEMS.register("minecraft:chest", new BlockItem(chest), "minecraft:chests");
        ForgeRegistries.ITEMS.register("minecraft:diamond", new Item(), "forge:gems", "minecraft:trim_materials");
        ForgeRegistries.ITEMS.register("minecraft:stick", new Item(), "forge:rods");
        ForgeRegistries.ITEMS.register("minecraft:iron_sword", new Item(), "minecraft:swords", "forge:tools");
        ForgeRegistries.ITEMS.register("minecraft:iron_chestplate", new ArmorItem(), "forge:armors");
        ForgeRegistries.MENU_TYPES.register("minecraft:chest", new MenuType());
        for (String mob : List.of("minecraft:zombie", "minecraft:cow", "minecraft:pig")) {
            ForgeRegistries.ENTITY_TYPES.register(mob, new EntityType());
        }
    }
}
