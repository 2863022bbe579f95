package com.example.examplemod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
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
 * Blocks items and blocks by id pattern, with the same flags as TagBlocker; a 'Q' entry exempts an
 * item from the tag rules.
 */
@Mod.EventBusSubscriber(modid = UniversalBlocking.MOD_ID)
public class ItemBlocker {
    /**
     * Pattern to flag letters; isBlocked scans every entry, so a lookup costs one match per entry
     * holding the flag.
     */
    private static final Map<String, Set<Character>> BLOCKED_ITEMS = new HashMap<>();
    /**
     * Only patterns whose flags include 'R', each mapped to a block id string; the lookup takes
     * the first match in HashMap order, so which of two overlapping patterns wins is not fixed.
     */
    private static final Map<String, String> REPLACE_ITEMS = new HashMap<>();
    /**
     * Set by init() when any 'R' entry is read and cleared after one server-tick sweep, so each
     * init() arms exactly one sweep.
     */
    private static boolean replaceBlocksTriggered = false;
    /**
     * Shared by every player's tick to pick the sampled positions.
     */
    private static final Random RANDOM = new Random();

    /**
     * Clearing first means a reload drops entries removed from the config instead of keeping them.
     * For example "minecraft:stick" gets DUIPBAHZTY plus R, while "minecraft:iron_*" gets the same
     * letters without R.
     */
    public static void init() {
        BLOCKED_ITEMS.clear();
        REPLACE_ITEMS.clear();
        for (String entry : Config.ITEM_BLOCKED.get()) {
            // An entry is a pattern optionally followed by its flags; blank entries (the default
            // list holds one) and a malformed exact id are skipped.
            String[] parts = entry.trim().split(" ", 2);
            // The first token is the pattern; anything after the first space goes to readFlags in
            // one piece.
            String pattern = parts[0];
            boolean isWildcard = pattern.contains("*");
            // An empty pattern or an exact id that m_135820_ rejects with null, such as "Bad" in
            // the tests, is dropped; wildcard patterns skip that check.
            if (pattern.isEmpty() || (!isWildcard && ResourceLocation.m_135820_(pattern) == null)) continue;

            Set<Character> flags = new HashSet<>();
            String replaceBlock = "minecraft:air";
            if (parts.length == 1) {
                // No flags: every flag, and replacement with air for an exact id only.
                for (char flag : "DUIPBAHZTY".toCharArray()) flags.add(flag);
                if (!isWildcard) flags.add('R');
            } else {
                // readFlags fills the set and returns the replacement id, so the "minecraft:air"
                // default only reaches entries written with no flags.
                replaceBlock = TagBlocker.readFlags(parts[1], flags);
            }
            // An entry whose flag text yields no letter adds nothing, so it cannot match with an
            // empty set.
            if (flags.isEmpty()) continue;
            // A repeated pattern replaces the earlier entry's flags.
            BLOCKED_ITEMS.put(pattern, flags);
            if (flags.contains('R')) {
                REPLACE_ITEMS.put(pattern, replaceBlock);
                replaceBlocksTriggered = true;
            }
        }
    }

    /**
     * Returns the live map rather than a copy, so callers see what later init() calls put in it.
     */
    public static Map<String, Set<Character>> getBlockedItems() {
        return BLOCKED_ITEMS;
    }

    /** True when an entry whose pattern matches the item or block id holds the flag. */
    public static boolean isBlocked(String itemId, char flag) {
        // The flag is tested before the pattern, so entries lacking it never pay for a match. For
        // example "minecraft:iron_*" holding D gives true for "minecraft:iron_axe" with 'D' and
        // false with 'R'.
        for (Map.Entry<String, Set<Character>> entry : BLOCKED_ITEMS.entrySet()) {
            if (entry.getValue().contains(flag) && BlockingUtils.matchesPattern(itemId, entry.getKey())) return true;
        }
        return false;
    }

    private static boolean isBlocked(Item item, char flag) {
        return isBlocked(BlockingUtils.getItemId(item), flag);
    }

    /** Tells the player on the action bar, while Show_Blocked_Messages is true. */
    public static void sendBlockedMessage(Player player) {
        if (Config.SHOW_BLOCKED_MESSAGES.get()) {
            player.m_5661_(Component.m_237113_("This is blocked!").m_130940_(ChatFormatting.RED), true);
        }
    }

    /** The block named by the first 'R' entry matching the id, or null when none matches. */
    private static Block replacementFor(String id) {
        // Returns on the first matching pattern.
        for (Map.Entry<String, String> entry : REPLACE_ITEMS.entrySet()) {
            if (BlockingUtils.matchesPattern(id, entry.getKey())) {
                return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(entry.getValue()));
            }
        }
        return null;
    }

    private static void replaceBlockAt(Level level, BlockPos pos) {
        // Reads the block at the position, turns it into its id and asks for a replacement; a null
        // result leaves the block as it is.
        Block replacement = replacementFor(BlockingUtils.getBlockId(level.m_8055_(pos).m_60734_()));
        // Flag 2 sends the change to clients without the neighbour-update flag 1.
        if (replacement != null) level.m_7731_(pos, replacement.m_49966_(), 2);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs in the END phase only, and only while a sweep is armed and there is something to
        // replace.
        if (event.phase != TickEvent.Phase.END || !replaceBlocksTriggered || REPLACE_ITEMS.isEmpty()) return;
        // One sweep of the loaded chunks within 8 chunks of each player after init().
        for (ServerLevel level : event.getServer().m_129785_()) {
            for (Player player : level.m_6907_()) {
                ChunkPos center = player.m_146902_();
                // A 17 by 17 chunk square around the player's chunk; shifting left by 4 turns a
                // chunk coordinate into its first block coordinate, so chunk 2 covers blocks 32 to
                // 47.
                for (int x = center.f_45578_ - 8; x <= center.f_45578_ + 8; x++) {
                    for (int z = center.f_45579_ - 8; z <= center.f_45579_ + 8; z++) {
                        if (!level.m_7232_(x, z)) continue;
                        // Every block of the chunk's 16 by 16 area between the level's two height
                        // bounds; chunks shared by nearby players are visited once per player.
                        for (BlockPos pos : BlockPos.m_121976_(x << 4, level.m_141937_(), z << 4,
                                (x << 4) + 15, level.m_151558_(), (z << 4) + 15)) {
                            replaceBlockAt(level, pos);
                        }
                    }
                }
            }
        }
        // Cleared even when no player was online, so the sweep is not retried on later ticks.
        replaceBlocksTriggered = false;
    }

    @SubscribeEvent
    public static void onItemUse(PlayerInteractEvent.RightClickItem event) {
        // Checks the stack that was used; cancelling stops the use.
        if (isBlocked(event.getItemStack().m_41720_(), 'U')) {
            event.setCanceled(true);
            sendBlockedMessage(event.getEntity());
        }
    }

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        // Checks the attacker's main-hand item.
        if (isBlocked(event.getEntity().m_21205_().m_41720_(), 'D')) {
            event.setCanceled(true);
            sendBlockedMessage(event.getEntity());
        }
    }

    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof Player player) {
            // Goes from the placed block to its item form, so the same item id patterns apply to
            // blocks; a placed chest gives "minecraft:chest".
            String itemId = BlockingUtils.getItemId(event.getPlacedBlock().m_60734_().m_5456_());
            // 'P' wins over 'R': a cancelled placement is not replaced.
            if (isBlocked(itemId, 'P')) {
                event.setCanceled(true);
                sendBlockedMessage(player);
                return;
            }
            // The new block is swapped at once, without waiting for the tick sweep or sampling.
            Block replacement = replacementFor(itemId);
            if (replacement != null) event.getLevel().m_7731_(event.getPos(), replacement.m_49966_(), 2);
        }
    }

    @SubscribeEvent
    public static void onBreak(PlayerEvent.BreakSpeed event) {
        if (isBlocked(event.getEntity().m_21205_().m_41720_(), 'B')) {
            // A speed of 0 keeps the block from being broken with that tool.
            event.setNewSpeed(0);
            sendBlockedMessage(event.getEntity());
        }
    }

    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Block block = event.getLevel().m_8055_(event.getPos()).m_60734_();
        // Only the main hand counts here; a block item in the offhand does not enable the sneaking
        // exception.
        boolean isBlockItem = player.m_21205_().m_41720_() instanceof BlockItem;
        // As in TagBlocker, sneaking with a block item still places against the block.
        if (isBlocked(BlockingUtils.getBlockId(block), 'I') && !(player.m_6047_() && isBlockItem)) {
            event.setCanceled(true);
            // Holding a block item without sneaking cancels quietly, with no message.
            if (!isBlockItem) sendBlockedMessage(player);
        }
    }

    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        // Every slot of the opened menu; setting the count to 0 empties the stack in place instead
        // of swapping it.
        for (Slot slot : event.getContainer().f_38839_) {
            if (isBlocked(slot.m_7993_().m_41720_(), 'Z')) slot.m_7993_().m_41764_(0);
        }
    }

    @SubscribeEvent
    public static void onItemSpawn(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof ItemEntity itemEntity) {
            Item item = itemEntity.m_32055_().m_41720_();
            // 'Y' only removes items within 32 blocks (squared distance 1024) of a player.
            boolean nearPlayer = event.getLevel() instanceof ServerLevel level
                    && level.m_6907_().stream().anyMatch(player -> player.m_20280_(itemEntity) <= 1024);
            // 'Z' cancels wherever the drop appears, 'Y' only near a player; a stick with Y at 10
            // blocks from a player at the origin is cancelled (100 ≤ 1024), at 100 blocks it is
            // not (10000 > 1024).
            if (isBlocked(item, 'Z') || (nearPlayer && isBlocked(item, 'Y'))) event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        // Only the stack newly put into the slot is checked.
        if (event.getEntity() instanceof Player player) dropIfArmourBlocked(player, event.getTo());
    }

    /** Takes blocked armour off the player and drops it, so it is not destroyed. */
    private static void dropIfArmourBlocked(Player player, ItemStack stack) {
        // A pattern with 'A' that matches something other than an ArmorItem does nothing here.
        if (stack.m_41720_() instanceof ArmorItem && isBlocked(stack.m_41720_(), 'A')) {
            // The stack is taken out of the inventory before it is dropped, so the player cannot
            // keep a copy of it.
            player.m_150109_().m_36057_(stack);
            player.m_36176_(stack, true);
            sendBlockedMessage(player);
        }
    }

    @SubscribeEvent
    public static void onCrafting(PlayerEvent.ItemCraftedEvent event) {
        // The undo step is shared with TagBlocker.
        if (isBlocked(event.getCrafting().m_41720_(), 'H')) TagBlocker.undoCraft(event);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Server levels only, once per tick in the END phase; the pattern binding provides the
        // level used for sampling.
        if (event.phase != TickEvent.Phase.END || !(event.player.m_9236_() instanceof ServerLevel level)) return;
        Player player = event.player;
        // Every inventory slot, armour and offhand included; a matching stack is replaced with the
        // empty stack.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (isBlocked(player.m_150109_().m_8020_(i).m_41720_(), 'Z')) player.m_150109_().m_6836_(i, ItemStack.f_41583_);
        }
        // Also catches armour that got into a slot without an equipment change event; non-armour
        // slots fall through the ArmorItem check.
        for (EquipmentSlot slot : EquipmentSlot.values()) dropIfArmourBlocked(player, player.m_6844_(slot));
        if (!REPLACE_ITEMS.isEmpty()) {
            // Ten random loaded positions within 8 blocks of the player each tick.
            BlockPos playerPos = player.m_20183_();
            for (int i = 0; i < 10; i++) {
                // nextInt(17) - 8 gives -8 to 8 on each axis, a cube of 4913 positions from which
                // ten are drawn each tick.
                BlockPos scanPos = new BlockPos(playerPos.m_123341_() + RANDOM.nextInt(17) - 8,
                        playerPos.m_123342_() + RANDOM.nextInt(17) - 8, playerPos.m_123343_() + RANDOM.nextInt(17) - 8);
                // Unloaded positions are skipped, so sampling never loads chunks.
                if (level.m_46749_(scanPos)) replaceBlockAt(level, scanPos);
            }
        }
    }
}
