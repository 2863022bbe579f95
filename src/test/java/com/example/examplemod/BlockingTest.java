/*
 * Runs the item and tag blockers through events posted by TestHost and checks what each handler
 * cancels, empties, drops or replaces. The parameterized cases run once with the rule in
 * Item_Blocked and once with the equivalent rule in Tag_Blocked, so both paths must behave the
 * same way. The assertions read post's boolean as whether the event was cancelled. The player's
 * messages, level blocks and dropped stacks are read back from the TestHost doubles.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Item_Blocked (ItemBlocker) and Tag_Blocked (TagBlocker): each action case runs once by item id and once by tag. */
class BlockingTest {
    /**
     * Fills one list and empties the other, so only the blocker under test has rules.
     */
    private static void rules(boolean byItem, List<String> itemEntries, List<String> tagEntries) {
        TestHost.configure(byItem ? itemEntries : List.of(), byItem ? List.of() : tagEntries);
    }

    /**
     * END is the only phase onPlayerTick acts in.
     */
    private static void tick(Player player) {
        TestHost.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }

    @Test
    void initReadsFlags() {
        // The entries cover: no flags, a wildcard, letters kept or dropped by readFlags, 'R' with
        // a target, a malformed id and a blank entry.
        TestHost.configure(List.of("minecraft:stick", "minecraft:iron_*", "minecraft:diamond DXK Y", "minecraft:chest R:minecraft:gold_block", "Bad D", ""),
                List.of("logs", "minecraft:planks", "forge:gems DXK Y", "minecraft:chests R:minecraft:gold_block", "Bad:Tag D"));
        // The stick gets R because it is an exact id; iron_* does not; "DXK Y" keeps only D and Y;
        // "Bad D" and "" do not appear at all.
        assertEquals(Map.of("minecraft:stick", TestHost.chars("DUIPBAHZTYR"), "minecraft:iron_*", TestHost.chars("DUIPBAHZTY"),
                "minecraft:diamond", TestHost.chars("DY"), "minecraft:chest", TestHost.chars("R")), ItemBlocker.getBlockedItems());
        // A tag written without a namespace, "logs", is stored as "*:logs".
        assertEquals(Map.of("*:logs", TestHost.chars("DUIPBAHZTY"), "minecraft:planks", TestHost.chars("DUIPBAHZTYR"),
                "forge:gems", TestHost.chars("DY"), "minecraft:chests", TestHost.chars("R")), TagBlocker.getBlockedTags());
        assertTrue(ItemBlocker.isBlocked("minecraft:iron_axe", 'D'));
        // Wildcard entries written without flags never get R.
        assertFalse(ItemBlocker.isBlocked("minecraft:iron_axe", 'R'));
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void heldItemActionsAreCanceledWithTheMessage(boolean byItem) {
        rules(byItem, List.of("minecraft:iron_sword DUB", "minecraft:chest P"), List.of("minecraft:swords DUB", "minecraft:chests P"));
        Player player = TestHost.player("minecraft:iron_sword");
        assertTrue(TestHost.post(new AttackEntityEvent(player)));
        assertTrue(TestHost.post(new PlayerInteractEvent.RightClickItem(player)));
        // The chest is placed from the offhand while the sword is held.
        player.m_150109_().m_6836_(40, new ItemStack(TestHost.item("minecraft:chest")));
        // The block has to be in the level before the event, because onPlace reads the placed
        // block from it.
        player.m_9236_().m_7731_(new BlockPos(1, 0, 0), TestHost.block("minecraft:chest").m_49966_(), 3);
        assertTrue(TestHost.post(new BlockEvent.EntityPlaceEvent(player, player.m_9236_(), new BlockPos(1, 0, 0))));
        PlayerEvent.BreakSpeed breakSpeed = new PlayerEvent.BreakSpeed(player, 1);
        TestHost.post(breakSpeed);
        assertEquals(0, breakSpeed.getNewSpeed());
        // One message each for attack, use, place and break.
        assertEquals(4, player.messages.size());
        // An item that matches no rule is not cancelled.
        assertFalse(TestHost.post(new AttackEntityEvent(TestHost.player("minecraft:stick"))));

        // Turning messages off still cancels the attack, but sends nothing.
        Config.SHOW_BLOCKED_MESSAGES.set(false);
        Player quiet = TestHost.player("minecraft:iron_sword");
        assertTrue(TestHost.post(new AttackEntityEvent(quiet)));
        assertTrue(quiet.messages.isEmpty());
    }

    @Test
    void qOnTheItemExemptsItFromTagRules() {
        TestHost.configure(List.of("minecraft:stick Q"), List.of("forge:rods D"));
        assertFalse(TestHost.post(new AttackEntityEvent(TestHost.player("minecraft:stick"))));
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void interactionWithTheClickedBlockIsCanceledUnlessSneakingWithABlock(boolean byItem) {
        rules(byItem, List.of("minecraft:chest I"), List.of("minecraft:chests I"));
        Player player = TestHost.player("minecraft:stick");
        BlockPos pos = new BlockPos(1, 0, 0);
        player.m_9236_().m_7731_(pos, TestHost.block("minecraft:chest").m_49966_(), 3);
        // Empty-handed apart from a stick and not sneaking, so the click is cancelled.
        assertTrue(TestHost.post(new PlayerInteractEvent.RightClickBlock(player, pos)));
        player.m_150109_().m_6836_(0, new ItemStack(TestHost.item("minecraft:oak_planks")));
        player.crouching = true;
        // Sneaking with planks in slot 0 (the main hand) lets the click through.
        assertFalse(TestHost.post(new PlayerInteractEvent.RightClickBlock(player, pos)));
    }

    @Test
    void openedContainerIsClosedByTagIAndEmptiedOfItemZ() {
        TestHost.configure(List.of("minecraft:diamond Z"), List.of("minecraft:chests I"));
        Player player = TestHost.player();
        Container chest = new Container(27);
        ItemStack diamonds = new ItemStack(TestHost.item("minecraft:diamond"), 5);
        chest.m_6836_(3, diamonds);
        player.f_36096_ = new AbstractContainerMenu(ForgeRegistries.MENU_TYPES.getValue(new ResourceLocation("minecraft:chest")), chest);
        TestHost.post(new PlayerContainerEvent.Open(player, player.f_36096_));
        // The diamond stack in slot 3 is emptied in place by 'Z'.
        assertTrue(chest.m_8020_(3).m_41619_());
        // The open menu is back to the player's own inventory menu, which the test reads as the
        // chest being closed by the 'I' tag rule.
        assertSame(player.f_36095_, player.f_36096_);
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void blockedArmourIsDroppedOnEquipAndOnTheTick(boolean byItem) {
        rules(byItem, List.of("minecraft:iron_chestplate A"), List.of("forge:armors A"));
        Player player = TestHost.player();
        ItemStack chestplate = new ItemStack(TestHost.item("minecraft:iron_chestplate"));
        // Slot 38 is the chest armour slot.
        player.m_150109_().m_6836_(38, chestplate);
        TestHost.post(new LivingEquipmentChangeEvent(player, chestplate));
        assertTrue(player.m_6844_(EquipmentSlot.CHEST).m_41619_());
        // Put back so that the tick path is checked on its own, without the equip event.
        player.m_150109_().m_6836_(38, chestplate);
        tick(player);
        assertTrue(player.m_6844_(EquipmentSlot.CHEST).m_41619_());
        // The same stack object was dropped twice, once for each path.
        assertEquals(List.of(chestplate, chestplate), TestHost.dropped(player.m_9236_()));
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void deletedItemsLeaveInventoryAndLevelAndDropsNearPlayersVanish(boolean byItem) {
        rules(byItem, List.of("minecraft:diamond Z", "minecraft:stick Y"), List.of("forge:gems Z", "forge:rods Y"));
        Player player = TestHost.player("minecraft:diamond", "minecraft:stick");
        tick(player);
        // The diamond in the main hand was deleted by the tick.
        assertTrue(player.m_21205_().m_41619_());
        Level level = player.m_9236_();
        // At 500 blocks the diamond is still refused, because 'Z' ignores distance.
        assertFalse(level.m_7967_(new ItemEntity(level, 500, 0, 0, new ItemStack(TestHost.item("minecraft:diamond")))));
        assertFalse(level.m_7967_(new ItemEntity(level, 10, 0, 0, new ItemStack(TestHost.item("minecraft:stick")))));
        // 100 blocks away, 100² = 10000 is above 1024, so the 'Y' stick is allowed.
        assertTrue(level.m_7967_(new ItemEntity(level, 100, 0, 0, new ItemStack(TestHost.item("minecraft:stick")))));
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void blockedCraftIsUndone(boolean byItem) {
        rules(byItem, List.of("minecraft:iron_sword H"), List.of("minecraft:swords H"));
        Player player = TestHost.player();
        ItemStack sword = new ItemStack(TestHost.item("minecraft:iron_sword"));
        ItemStack sticks = new ItemStack(TestHost.item("minecraft:stick"), 2);
        Container grid = new Container(9);
        grid.m_6836_(4, sticks);
        TestHost.post(new PlayerEvent.ItemCraftedEvent(player, sword, grid));
        // The crafted result is emptied, the grid's sticks are gone and a matching stack is
        // dropped.
        assertTrue(sword.m_41619_());
        assertTrue(grid.m_8020_(4).m_41619_());
        assertEquals(List.of(sticks), TestHost.dropped(player.m_9236_()));
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void blocksAreReplacedOnPlacementInTheSweepAndBySampling(boolean byItem) {
        // The chest is replaced by gold; planks with no flags are replaced by air.
        rules(byItem, List.of("minecraft:chest R:minecraft:gold_block", "minecraft:oak_planks"),
                List.of("minecraft:chests R:minecraft:gold_block", "minecraft:planks"));
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.levels.get(0);
        Player player = TestHost.player(level, "minecraft:chest");
        BlockPos placed = new BlockPos(1, 0, 0);
        level.m_7731_(placed, TestHost.block("minecraft:chest").m_49966_(), 3);
        TestHost.post(new BlockEvent.EntityPlaceEvent(player, level, placed));
        assertSame(TestHost.block("minecraft:gold_block"), level.m_8055_(placed).m_60734_());

        // Chunk 40 >> 4 = 2, -40 >> 4 = -3, inside the 8-chunk square of a player near the origin.
        BlockPos inAnotherChunk = new BlockPos(40, 5, -40);
        level.m_7731_(inAnotherChunk, TestHost.block("minecraft:oak_planks").m_49966_(), 3);
        // The first END server tick after configuring runs the one sweep that init() armed.
        TestHost.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        assertSame(TestHost.block("minecraft:air"), level.m_8055_(inAnotherChunk).m_60734_());

        // Every position that the tick samples holds planks, so some of them turn to air.
        for (BlockPos pos : BlockPos.m_121976_(-8, -8, -8, 8, 8, 8)) level.m_7731_(pos, TestHost.block("minecraft:oak_planks").m_49966_(), 3);
        tick(player);
        long replaced = 0;
        for (BlockPos pos : BlockPos.m_121976_(-8, -8, -8, 8, 8, 8)) {
            if (level.m_8055_(pos).m_60734_() == TestHost.block("minecraft:air")) replaced++;
        }
        // Sampling is random, so the test only requires at least one of the 10 picks to land on
        // planks and turn to air.
        assertTrue(replaced > 0);
    }
}
