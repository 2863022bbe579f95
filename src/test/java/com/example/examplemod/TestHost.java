/*
 * Test helper that loads the mod once, the first time the class is used. Tests can then set the
 * block lists, look up registered items and blocks, and build players holding given items. They
 * can also post events on the Forge bus and read back dropped stacks and chat text. configure
 * writes the config values first and then calls init on both blockers, so any state those blockers
 * derive from the config sees the new lists.
 */
package com.example.examplemod;

import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.loading.ExampleMain;
import net.minecraftforge.fml.loading.ModHost;
import net.minecraftforge.registries.ForgeRegistries;

/** Loads the mod once in the stand-in host, with the example's content and a temporary config folder. */
final class TestHost {
    static {
        try {
            ExampleMain.registerContent();
            // A new temporary directory on each run, so the mod load starts from an empty config
            // folder.
            ModHost.configDir = Files.createTempDirectory("config");
            ModHost.load();
        } catch (Exception e) {
            // Rethrowing makes class initialization fail, so the first use gets
            // ExceptionInInitializerError and every later use gets NoClassDefFoundError.
            throw new IllegalStateException(e);
        }
    }

    /** Nothing more: the first use of this class loads the mod. */
    static void load() {
    }

    /**
     * The values are set before the init calls, so any state the blockers build from the config
     * sees these lists. Messages are switched on every time.
     */
    static void configure(List<String> items, List<String> tags) {
        Config.ITEM_BLOCKED.set(items);
        Config.TAG_BLOCKED.set(tags);
        Config.SHOW_BLOCKED_MESSAGES.set(true);
        ItemBlocker.init();
        TagBlocker.init();
    }

    /**
     * An id without a namespace, such as "stone", is looked up as "minecraft:stone".
     */
    static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    static Block block(String id) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
    }

    /** A player at 0,0,0 in the level, holding the given items from slot 0 on. */
    static Player player(ServerLevel level, String... itemIds) {
        Player player = new Player(level);
        // The player is added straight to the entity list rather than through m_7967_, so no
        // EntityJoinLevelEvent is posted for it.
        level.entities.add(player);
        // Id i goes into inventory slot i, so player("a", "b") puts a in slot 0, which is the
        // selected slot and so the main hand, and b in slot 1. More than 41 ids would run past the
        // inventory and throw.
        for (int i = 0; i < itemIds.length; i++) player.m_150109_().m_6836_(i, new ItemStack(item(itemIds[i])));
        return player;
    }

    /**
     * Each call makes a new empty level, so players from separate calls never share entities or
     * drops.
     */
    static Player player(String... itemIds) {
        return player(new ServerLevel(), itemIds);
    }

    static boolean post(Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    static List<ItemStack> dropped(Level level) {
        // Only stacks whose item entity actually joined appear here, in join order; a drop whose
        // EntityJoinLevelEvent was canceled is missing.
        return level.entities.stream().filter(ItemEntity.class::isInstance).map(entity -> ((ItemEntity) entity).m_32055_()).toList();
    }

    static List<String> texts(Player player) {
        // Plain text of each message with its siblings appended; colours are lost.
        return player.messages.stream().map(Object::toString).toList();
    }

    static Set<Character> chars(String flags) {
        // Distinct characters only, in no set order: "aba" gives {a, b}.
        return flags.chars().mapToObj(flag -> (char) flag).collect(Collectors.toSet());
    }
}
