/*
 * Removes items from creative tabs while each tab's contents are built. For every ItemBlocker rule
 * and every TagBlocker rule whose flag set contains 'T', it walks the tab's entries and deletes
 * matching stacks through the iterator, keeping any item for which ItemBlocker.isBlocked(itemId,
 * 'Q') is true. Item rules compare the item id with BlockingUtils.matchesPattern; tag rules either
 * match the pattern against each of the item's tags or test membership in one named tag. Item
 * rules run first, so tag rules only see the entries that remain.
 */
package com.example.examplemod;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.MutableHashedLinkedMap;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(modid = UniversalBlocking.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class CreativeTabHandler {
    private static final Logger LOGGER = LogManager.getLogger(); // Initialize Logger from Log4j

    @SubscribeEvent
    public static void onBuildCreativeTabContents(BuildCreativeModeTabContentsEvent event) {
        // Logged at info level once per tab build.
        LOGGER.info("Building creative tab contents for tab: {}", event.getTabKey().m_135782_());

        // The event's own entry map: removing from it changes what the tab shows.
        MutableHashedLinkedMap<ItemStack, CreativeModeTab.TabVisibility> entries = event.getEntries();

        // Handle ITEM_BLOCKED
        for (Map.Entry<String, Set<Character>> entry : ItemBlocker.getBlockedItems().entrySet()) {
            String pattern = entry.getKey();
            Set<Character> flags = entry.getValue();
            // A rule without 'T' costs no pass over the tab.
            if (!flags.contains('T')) continue;

            LOGGER.debug("Checking ITEM_BLOCKED pattern: {} with flags: {}", pattern, flags);
            // Each rule gets a fresh iterator over the whole tab, so the work grows with rules
            // times entries; deletion goes through iterator.remove so the walk can continue past
            // it.
            Iterator<Map.Entry<ItemStack, CreativeModeTab.TabVisibility>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<ItemStack, CreativeModeTab.TabVisibility> itemEntry = iterator.next();
                ItemStack itemStack = itemEntry.getKey();
                Item item = itemStack.m_41720_();
                String itemId = BlockingUtils.getItemId(item);

                boolean matches = BlockingUtils.matchesPattern(itemId, pattern);
                // 'Q' acts as an exemption: an item for which this returns true stays even when a
                // 'T' pattern such as "minecraft:iron_*" matches it.
                boolean unlocked = ItemBlocker.isBlocked(itemId, 'Q');

                if (matches && !unlocked) {
                    LOGGER.debug("Removing item {} from creative tab due to pattern {}", itemId, pattern);
                    iterator.remove();
                }
            }
        }

        // Handle TAG_BLOCKED (including wildcard patterns)
        for (Map.Entry<String, Set<Character>> entry : TagBlocker.getBlockedTags().entrySet()) {
            String tagId = entry.getKey();
            Set<Character> flags = entry.getValue();
            if (!flags.contains('T')) continue;

            LOGGER.debug("Checking TAG_BLOCKED pattern: {} with flags: {}", tagId, flags);
            Iterator<Map.Entry<ItemStack, CreativeModeTab.TabVisibility>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<ItemStack, CreativeModeTab.TabVisibility> itemEntry = iterator.next();
                ItemStack itemStack = itemEntry.getKey();
                Item item = itemStack.m_41720_();
                String itemId = BlockingUtils.getItemId(item);

                boolean shouldRemove = false;
                // An entry containing "*" anywhere is treated as a pattern: "forge:iron_*" against
                // the tag "forge:iron_ingots" matches through the prefix branch of matchesPattern.
                if (tagId.startsWith("*:") || tagId.contains("*")) {
                    // Wildcard pattern: check all tags of the item
                    // The loop stops at the first matching tag, so each item is removed at most
                    // once per pattern.
                    for (TagKey<Item> tag : item.m_204114_().m_203616_().toList()) {
                        String tagName = tag.f_203868_().toString(); // Use tag.location() for Item tags
                        // Tag names already carry a namespace, so matchesPattern compares
                        // namespaces directly here.
                        if (BlockingUtils.matchesPattern(tagName, tagId)) {
                            boolean unlocked = ItemBlocker.isBlocked(itemId, 'Q');
                            if (!unlocked) {
                                LOGGER.debug("Removing item {} from creative tab due to tag pattern {}", itemId, tagId);
                                shouldRemove = true;
                                break;
                            }
                        }
                    }
                } else {
                    // Specific tag
                    TagKey<Item> tag = TagKey.m_203882_(ForgeRegistries.ITEMS.getRegistryKey(), new ResourceLocation(tagId));
                    // A plain entry becomes one item tag key, and an entry without a namespace
                    // resolves to "minecraft" through ResourceLocation; membership is tested
                    // directly instead of listing the item's tags.
                    boolean matches = item.m_204114_().m_203656_(tag);
                    boolean unlocked = ItemBlocker.isBlocked(itemId, 'Q');
                    if (matches && !unlocked) {
                        LOGGER.debug("Removing item {} from creative tab due to tag {}", itemId, tagId);
                        shouldRemove = true;
                    }
                }

                // Both branches only set the flag, so removal happens in one place using the same
                // iterator.
                if (shouldRemove) {
                    iterator.remove();
                }
            }
        }
    }
}
