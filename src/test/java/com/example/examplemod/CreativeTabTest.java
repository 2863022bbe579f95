/*
 * Builds a creative tab from six stacks and checks that items hit by a 'T' rule are left out of
 * both the display and the search lists. A 'Q' entry on an item keeps it even when a tag rule
 * would hide it, and a listener added later cannot put a hidden stack back.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.Test;

class CreativeTabTest {
    @Test
    void tRulesLeaveTheTabsDisplayAndSearchListsAndQKeepsAnItem() {
        // The iron sword is hidden by "minecraft:iron_*", planks by the planks tag and the stick
        // by "*:rod*"; Q keeps the diamond and the iron chestplate.
        TestHost.configure(List.of("minecraft:iron_* T", "minecraft:diamond Q", "minecraft:iron_chestplate Q"), List.of("minecraft:planks T", "*:rod* T", "forge:gems T"));
        List<ItemStack> stacks = Stream.of("minecraft:iron_sword", "minecraft:oak_planks", "minecraft:stick", "minecraft:diamond", "minecraft:chest", "minecraft:iron_chestplate")
                .map(id -> new ItemStack(TestHost.item(id))).toList();
        // A later listener puts the stick back after the mod's handler: the Mixins still leave it out.
        FMLJavaModLoadingContext.get().getModEventBus().addListener((BuildCreativeModeTabContentsEvent event) ->
                event.getEntries().put(stacks.get(2), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS));

        CreativeModeTab tab = new CreativeModeTab("minecraft:test", stacks);
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
        // Only the diamond, the chest and the iron chestplate stay, in their original order.
        assertEquals(stacks.subList(3, 6), List.copyOf(tab.m_260957_()));
        assertEquals(stacks.subList(3, 6), List.copyOf(tab.m_261235_()));
    }
}
