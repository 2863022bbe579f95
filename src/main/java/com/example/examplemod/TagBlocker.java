/*
 * Blocks items and blocks by their tags. init parses Config.TAG_BLOCKED into BLOCKED_TAGS, which
 * maps a tag id or '*' pattern to its flag letters, and into REPLACE_TAGS, which maps tags to a
 * replacement block id. Each event handler asks isTagBlocked or isTagBlockedBlock with its own
 * letter, then cancels, zeroes or undoes the action. Block replacement happens in three places: a
 * one-shot sweep of chunks around players on the server tick after init, random sampling around
 * each player every player tick, and a swap right after an allowed placement. init must run before
 * the handlers can see any entry.
 */
package com.example.examplemod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Static handlers that receive Forge events for this mod id; all of them share the static maps
 * below, which init fills.
 */
@Mod.EventBusSubscriber(modid = UniversalBlocking.MOD_ID)
public class TagBlocker {
    /**
     * Key is a plain tag id such as "minecraft:logs" or a pattern containing '*', and the value is
     * the set of flag letters enabled for it. getBlockedTags hands out this same map.
     */
    private static final Map<String, Set<Character>> BLOCKED_TAGS = new HashMap<>();
    /**
     * Only entries carrying 'R' appear here, mapping the tag id or pattern to the id of the block
     * that replaces its members.
     */
    private static final Map<String, String> REPLACE_TAGS = new HashMap<>();
    /**
     * Set by init whenever an 'R' entry is added, and cleared after one full chunk sweep in
     * onServerTick, so that sweep runs once per init.
     */
    private static boolean replaceBlocksTriggered = false;
    private static final Random RANDOM = new Random();

    /**
     * Rebuilds both maps from scratch, so calling it again reloads the config. A later entry for
     * the same tag id overwrites an earlier one.
     */
    public static void init() {
        BLOCKED_TAGS.clear();
        REPLACE_TAGS.clear();
        for (String entry : Config.TAG_BLOCKED.get()) {
            // The limit of 2 keeps all the flag text together: "minecraft:logs D U" gives the id
            // "minecraft:logs" and the flag text "D U".
            String[] parts = entry.trim().split(" ", 2);
            String tagId = parts[0];
            // An id with no namespace, such as "logs", becomes "*:logs" and is then handled as a
            // pattern.
            if (!tagId.contains(":")) tagId = "*:" + tagId;
            boolean isWildcard = tagId.startsWith("*:") || tagId.contains("*");
            // Only plain ids are parsed. When the parse returns null, the entry is dropped.
            ResourceLocation resLoc = isWildcard ? null : ResourceLocation.m_135820_(tagId);
            if (!isWildcard && resLoc == null) continue;

            if (parts.length == 1) {
                Set<Character> flags = new HashSet<>();
                // A bare id turns on every letter except 'Q' and 'R'.
                for (char flag : "DUIPBAHZTY".toCharArray()) flags.add(flag);
                // Only plain ids get 'R' by default, so a bare plain tag also swaps its blocks in
                // the world for air. A bare pattern never replaces anything.
                if (!isWildcard) {
                    flags.add('R');
                    REPLACE_TAGS.put(tagId, "minecraft:air");
                    replaceBlocksTriggered = true;
                }
                BLOCKED_TAGS.put(tagId, flags);
            } else {
                Set<Character> flags = new HashSet<>();
                String replaceBlock = readFlags(parts[1], flags);
                // If the flag text holds no recognised letter, the entry blocks nothing. It also
                // cannot hold 'R', so it adds nothing to REPLACE_TAGS.
                if (!flags.isEmpty()) BLOCKED_TAGS.put(tagId, flags);
                if (flags.contains('R')) {
                    REPLACE_TAGS.put(tagId, replaceBlock);
                    replaceBlocksTriggered = true;
                }
            }
        }
    }

    /**
     * Adds the flags of an entry's flag text to flags and returns the block that 'R' replaces with;
     * ItemBlocker reads its entries the same way.
     */
    static String readFlags(String flagText, Set<Character> flags) {
        // Tokens are separated by single spaces. "du R:minecraft:stone Y" adds D and U (case is
        // ignored here), then R with "minecraft:stone", then Y.
        String[] flagParts = flagText.split(" ");
        String replaceBlock = "minecraft:air";
        for (String flagPart : flagParts) {
            // 'Y' counts only as its own upper-case token, because the letter loop below does not
            // accept it. A lowercase "r" is ignored for the same reason.
            if (flagPart.equals("Y") || flagPart.equals("T")) flags.add(flagPart.charAt(0));
            if (flagPart.equals("R")) {
                // Tokens are read in order, so the last R token decides the result: a bare "R"
                // after "R:x" sets it back to air.
                replaceBlock = "minecraft:air";
                flags.add('R');
            } else if (flagPart.startsWith("R:")) {
                replaceBlock = flagPart.substring(2);
                flags.add('R');
            } else {
                for (char flag : flagPart.toUpperCase().toCharArray()) {
                    if ("DUIPBAHZQT".indexOf(flag) != -1) flags.add(flag);
                }
            }
        }
        return replaceBlock;
    }

    /**
     * Returns the live map, not a copy, so any change a caller makes to it alters later matching.
     */
    public static Map<String, Set<Character>> getBlockedTags() {
        return BLOCKED_TAGS;
    }

    /**
     * Goes through the entries in HashMap order and returns on the first one that has the flag and
     * whose tag the item carries. That result is the negation of ItemBlocker's 'Q' check on the
     * item id, so an id which that check reports is let through. Returns false when no entry
     * matches.
     */
    public static boolean isTagBlocked(Item item, char flag) {
        String itemId = BlockingUtils.getItemId(item);
        for (Map.Entry<String, Set<Character>> entry : BLOCKED_TAGS.entrySet()) {
            String tagId = entry.getKey();
            Set<Character> flags = entry.getValue();
            if (!flags.contains(flag)) continue;
            if (tagId.startsWith("*:") || tagId.contains("*")) {
                // A pattern is compared against the text of each tag id on the item, so one
                // matching tag is enough.
                for (TagKey<Item> tag : item.m_204114_().m_203616_().toList()) {
                    String tagName = tag.f_203868_().toString();
                    if (BlockingUtils.matchesPattern(tagName, tagId)) return !ItemBlocker.isBlocked(itemId, 'Q');
                }
            } else {
                // A plain id is turned into an item TagKey on every call, and that key is tested
                // for membership.
                TagKey<Item> tag = TagKey.m_203882_(ForgeRegistries.ITEMS.getRegistryKey(), new ResourceLocation(tagId));
                if (item.m_204114_().m_203656_(tag)) return !ItemBlocker.isBlocked(itemId, 'Q');
            }
        }
        return false;
    }

    /**
     * Works like isTagBlocked but tests the block's own tags. The 'Q' exemption is still looked up
     * through ItemBlocker, using the block id.
     */
    public static boolean isTagBlockedBlock(Block block, char flag) {
        String blockId = BlockingUtils.getBlockId(block);
        for (Map.Entry<String, Set<Character>> entry : BLOCKED_TAGS.entrySet()) {
            String tagId = entry.getKey();
            Set<Character> flags = entry.getValue();
            if (!flags.contains(flag)) continue;
            if (tagId.startsWith("*:") || tagId.contains("*")) {
                for (TagKey<Block> tag : block.m_204297_().m_203616_().toList()) {
                    String tagName = tag.f_203868_().toString();
                    if (BlockingUtils.matchesPattern(tagName, tagId)) return !ItemBlocker.isBlocked(blockId, 'Q');
                }
            } else {
                TagKey<Block> tag = TagKey.m_203882_(ForgeRegistries.BLOCKS.getRegistryKey(), new ResourceLocation(tagId));
                if (block.m_204297_().m_203656_(tag)) return !ItemBlocker.isBlocked(blockId, 'Q');
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs only in the END phase, so each server tick is handled once.
        if (event.phase != TickEvent.Phase.END) return;
        if (replaceBlocksTriggered && !REPLACE_TAGS.isEmpty()) {
            for (ServerLevel level : event.getServer().m_129785_()) {
                for (Player player : level.m_6907_()) {
                    int chunkX = player.m_146902_().f_45578_;
                    int chunkZ = player.m_146902_().f_45579_;
                    // Covers a 17 by 17 square of chunks around each player, radius 8, which is
                    // 289 chunks, each scanned in full height. Only chunks that pass level.m_7232_
                    // are read.
                    for (int x = chunkX - 8; x <= chunkX + 8; x++) {
                        for (int z = chunkZ - 8; z <= chunkZ + 8; z++) {
                            if (level.m_7232_(x, z)) {
                                LevelChunk chunk = level.m_6325_(x, z);
                                for (Map.Entry<String, String> entry : REPLACE_TAGS.entrySet()) {
                                    String tagId = entry.getKey();
                                    Block replacementBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(entry.getValue()));
                                    // If the replacement id is not a registered block, that entry
                                    // is skipped for this chunk.
                                    if (replacementBlock == null) continue;
                                    if (tagId.contains("*")) {
                                        // A pattern has no single key, so every registered block's
                                        // tags are tested against it. A tag carried by several
                                        // blocks therefore sweeps the chunk once for each of those
                                        // blocks.
                                        for (Map.Entry<ResourceKey<Block>, Block> registryEntry : ForgeRegistries.BLOCKS.getEntries()) {
                                            for (TagKey<Block> tag : registryEntry.getValue().m_204297_().m_203616_().toList()) {
                                                if (BlockingUtils.matchesPattern(tag.f_203868_().toString(), tagId)) {
                                                    replaceBlocksInChunk(level, chunk, tag, replacementBlock);
                                                }
                                            }
                                        }
                                    } else {
                                        TagKey<Block> tag = TagKey.m_203882_(ForgeRegistries.BLOCKS.getRegistryKey(), new ResourceLocation(tagId));
                                        replaceBlocksInChunk(level, chunk, tag, replacementBlock);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reset after all levels are done, so later ticks skip the sweep until init sets it
            // again. After that, onPlayerTick sampling does the ongoing replacement.
            replaceBlocksTriggered = false;
        }
    }

    private static void replaceBlocksInChunk(ServerLevel level, LevelChunk chunk, TagKey<Block> tag, Block replacementBlock) {
        // Shifting by 4 turns chunk coordinates into block coordinates: chunk x 3 covers block x
        // 48 to 63. The y range runs from level.m_141937_() to level.m_151558_().
        for (BlockPos pos : BlockPos.m_121976_(chunk.m_7697_().f_45578_ << 4, level.m_141937_(), chunk.m_7697_().f_45579_ << 4,
                (chunk.m_7697_().f_45578_ << 4) + 15, level.m_151558_(), (chunk.m_7697_().f_45579_ << 4) + 15)) {
            Block currentBlock = level.m_8055_(pos).m_60734_();
            if (currentBlock.m_204297_().m_203656_(tag)) {
                // Membership is tested on each position's current block, so blocks that have
                // already been replaced and no longer carry the tag are left alone.
                level.m_7731_(pos, replacementBlock.m_49966_(), 2);
            }
        }
    }

    @SubscribeEvent
    public static void onItemUse(PlayerInteractEvent.RightClickItem event) {
        Item item = event.getItemStack().m_41720_();
        // Flag 'U' cancels the right-click use of the held item and sends the blocked message.
        if (isTagBlocked(item, 'U')) {
            event.setCanceled(true);
            ItemBlocker.sendBlockedMessage(event.getEntity());
        }
    }

    @SubscribeEvent
    public static void onEntityDropItem(EntityJoinLevelEvent event) {
        // Flag 'Y' is checked only for item entities joining a server level while some player
        // there is within the 1024 limit of m_20280_. With no players present, nothing is
        // cancelled.
        if (event.getEntity() instanceof ItemEntity itemEntity && event.getLevel() instanceof ServerLevel level) {
            boolean nearPlayer = false;
            for (Player player : level.m_6907_()) {
                if (player.m_20280_(itemEntity) <= 1024) {
                    nearPlayer = true;
                    break;
                }
            }
            if (!nearPlayer) return;
            Item item = itemEntity.m_32055_().m_41720_();
            if (isTagBlocked(item, 'Y')) event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        Item item = player.m_21205_().m_41720_();
        // Flag 'D' is checked on the stack from player.m_21205_(). When it matches, the attack is
        // cancelled.
        if (isTagBlocked(item, 'D')) {
            event.setCanceled(true);
            ItemBlocker.sendBlockedMessage(player);
        }
    }

    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof Player player) {
            // The check uses the item form of the placed block, so item tags decide placement, not
            // block tags.
            Item item = event.getPlacedBlock().m_60734_().m_5456_();
            // Placement that is allowed can still be swapped afterwards: the first entry in
            // REPLACE_TAGS matching the placed item's tags overwrites the placed position.
            if (!isTagBlocked(item, 'P')) {
                for (Map.Entry<String, String> entry : REPLACE_TAGS.entrySet()) {
                    String tagId = entry.getKey();
                    if (tagId.contains("*")) {
                        for (TagKey<Item> tag : item.m_204114_().m_203616_().toList()) {
                            if (BlockingUtils.matchesPattern(tag.f_203868_().toString(), tagId)) {
                                replaceBlock(event, entry.getValue());
                                break;
                            }
                        }
                    } else {
                        TagKey<Item> tag = TagKey.m_203882_(ForgeRegistries.ITEMS.getRegistryKey(), new ResourceLocation(tagId));
                        if (item.m_204114_().m_203656_(tag)) {
                            replaceBlock(event, entry.getValue());
                            break;
                        }
                    }
                }
            } else {
                // Flag 'P' cancels the placement outright, so no replacement is tried.
                event.setCanceled(true);
                ItemBlocker.sendBlockedMessage(player);
            }
        }
    }

    /**
     * Writes to the event's position. An unregistered replacement id leaves the placed block as it
     * is.
     */
    private static void replaceBlock(BlockEvent.EntityPlaceEvent event, String replacementBlockId) {
        Block replacementBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(replacementBlockId));
        if (replacementBlock != null) {
            event.getLevel().m_7731_(event.getPos(), replacementBlock.m_49966_(), 2);
        }
    }

    @SubscribeEvent
    public static void onBreak(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        Item item = player.m_21205_().m_41720_();
        // Flag 'B' sets the break speed to 0 and sends the message. Because BreakSpeed fires
        // repeatedly while mining, the message can repeat.
        if (isTagBlocked(item, 'B')) {
            event.setNewSpeed(0);
            ItemBlocker.sendBlockedMessage(player);
        }
    }

    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Block block = event.getLevel().m_8055_(event.getPos()).m_60734_();
        Item item = player.m_21205_().m_41720_();
        boolean isBlockItem = item instanceof BlockItem;
        // Flag 'I' tests the tags of the clicked block, not of the held item. Sneaking with a
        // BlockItem still lets the click through, for example to place against the block, and a
        // BlockItem click gets no message.
        if (isTagBlockedBlock(block, 'I')) {
            if (player.m_6047_() && isBlockItem) {
                event.setCanceled(false);
            } else {
                event.setCanceled(true);
                if (!isBlockItem) ItemBlocker.sendBlockedMessage(player);
            }
        }
    }

    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        Player player = event.getEntity();
        // The menu type's registry id, or an empty string if it has none, is looked up as an item
        // id and then checked for flag 'I'.
        String menuId = ForgeRegistries.MENU_TYPES.getKey(event.getContainer().m_6772_()) != null ?
                ForgeRegistries.MENU_TYPES.getKey(event.getContainer().m_6772_()).toString() : "";
        if (!menuId.isEmpty()) {
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(menuId));
            if (isTagBlocked(item, 'I')) {
                player.m_6915_();
                ItemBlocker.sendBlockedMessage(player);
            }
        }
    }

    @SubscribeEvent
    public static void onItemSpawn(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof ItemEntity itemEntity) {
            Item item = itemEntity.m_32055_().m_41720_();
            // Flag 'Z' cancels item entities on any side, with no player-distance condition,
            // unlike the 'Y' check above.
            if (isTagBlocked(item, 'Z')) event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        if (event.getEntity() instanceof Player player) {
            Item item = event.getTo().m_41720_();
            // Both 'A' and an ArmorItem are required. The newly equipped stack is passed to the
            // inventory's m_36057_ and then to player.m_36176_.
            if (isTagBlocked(item, 'A') && item instanceof ArmorItem) {
                player.m_150109_().m_36057_(event.getTo());
                player.m_36176_(event.getTo(), true);
                ItemBlocker.sendBlockedMessage(player);
            }
        }
    }

    @SubscribeEvent
    public static void onCrafting(PlayerEvent.ItemCraftedEvent event) {
        Item item = event.getCrafting().m_41720_();
        // Flag 'H' undoes the craft through undoCraft.
        if (isTagBlocked(item, 'H')) undoCraft(event);
    }

    /** Undoes a blocked craft; ItemBlocker uses it for its own 'H' entries too. */
    static void undoCraft(PlayerEvent.ItemCraftedEvent event) {
        // The crafted result's count is set to 0 first, and only then are the grid contents
        // handled.
        event.getCrafting().m_41764_(0);
        Player player = event.getEntity();
        for (int i = 0; i < event.getInventory().m_6643_(); i++) {
            ItemStack stack = event.getInventory().m_8020_(i);
            if (!stack.m_41619_()) {
                // Each non-empty grid stack is passed to player.m_36176_ before its slot is set to
                // the empty stack, so the grid is left empty afterwards.
                player.m_36176_(stack, true);
                event.getInventory().m_6836_(i, ItemStack.f_41583_);
            }
        }
        // Runs once after the whole grid has been cleared, before the container is closed and the
        // message is sent.
        player.f_36096_.m_38946_();
        player.m_6915_();
        ItemBlocker.sendBlockedMessage(player);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs on the server only and in the END phase; the ServerLevel pattern binding supplies
        // the level used for replacement.
        if (event.phase != TickEvent.Phase.END || !(event.player.m_9236_() instanceof ServerLevel level)) return;
        Player player = event.player;
        // Inventory check (flag 'Z')
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            Item item = player.m_150109_().m_8020_(i).m_41720_();
            if (isTagBlocked(item, 'Z')) {
                // Flag 'Z' empties any matching inventory slot every tick, with no message.
                player.m_150109_().m_6836_(i, ItemStack.f_41583_);
            }
        }
        // Armor check (flag 'A')
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = player.m_6844_(slot);
            Item item = stack.m_41720_();
            if (isTagBlocked(item, 'A') && item instanceof ArmorItem) {
                player.m_150109_().m_36057_(stack);
                player.m_36176_(stack, true);
                ItemBlocker.sendBlockedMessage(player);
            }
        }
        // Block replacement (any blocked tag with flag 'R')
        if (!REPLACE_TAGS.isEmpty()) {
            BlockPos playerPos = player.m_20183_();
            // Sample random positions within 8 blocks of the player in each direction
            for (int i = 0; i < 10; i++) { // 10 positions per tick
                // nextInt(17) - 8 gives -8 to 8, so a player at x 100 samples x 92 to 108 on each
                // axis, a cube of 4913 positions.
                int scanX = playerPos.m_123341_() + RANDOM.nextInt(17) - 8;
                int scanY = playerPos.m_123342_() + RANDOM.nextInt(17) - 8;
                int scanZ = playerPos.m_123343_() + RANDOM.nextInt(17) - 8;
                BlockPos scanPos = new BlockPos(scanX, scanY, scanZ);
                // Positions that fail level.m_46749_ are skipped, and the sample counts as used.
                if (level.m_46749_(scanPos)) {
                    Block currentBlock = level.m_8055_(scanPos).m_60734_();
                    for (Map.Entry<String, String> entry : REPLACE_TAGS.entrySet()) {
                        String tagId = entry.getKey();
                        if (tagId.contains("*")) {
                            for (TagKey<Block> tag : currentBlock.m_204297_().m_203616_().toList()) {
                                if (BlockingUtils.matchesPattern(tag.f_203868_().toString(), tagId)) {
                                    Block replacementBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(entry.getValue()));
                                    if (replacementBlock != null) {
                                        level.m_7731_(scanPos, replacementBlock.m_49966_(), 2);
                                    }
                                    break;
                                }
                            }
                        } else {
                            TagKey<Block> tag = TagKey.m_203882_(ForgeRegistries.BLOCKS.getRegistryKey(), new ResourceLocation(tagId));
                            if (currentBlock.m_204297_().m_203656_(tag)) {
                                Block replacementBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(entry.getValue()));
                                if (replacementBlock != null) {
                                    level.m_7731_(scanPos, replacementBlock.m_49966_(), 2);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
}
