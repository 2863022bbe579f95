/*
 * Builds one ForgeConfigSpec, in a static initializer, holding five entries: three string lists of
 * blocking rules, a global mob cap and a switch for blocked-action messages. Each entry is defined
 * on a shared builder along with its comment lines, and SPEC is built only after every entry is
 * defined so that all of them belong to it. The public handles are read elsewhere to get the
 * current values; the rule strings are not parsed here.
 */
package com.example.examplemod;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = UniversalBlocking.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * The value handles below read their values through this spec, so it is the object that must
     * be registered and loaded.
     */
    public static final ForgeConfigSpec SPEC;
    /**
     * Each MOB_BLOCKED entry is one rule string; the validator only checks that it is a String, so
     * a malformed id or limit still passes validation.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> MOB_BLOCKED;
    /**
     * -1 is both the default and the lower bound and serves as the off value; anything outside
     * -1..Integer.MAX_VALUE fails the spec's range check.
     */
    public static final ForgeConfigSpec.IntValue ALL_MOBS_LIMIT;
    /**
     * Rules here are an id or wildcard pattern followed by single-character flags, as the text
     * written with the entry spells out.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ITEM_BLOCKED;
    /**
     * Holds tag rules in the same "id flags" shape as ITEM_BLOCKED.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> TAG_BLOCKED;
    /**
     * Defaults to true, so a new file has messages switched on.
     */
    public static final ForgeConfigSpec.BooleanValue SHOW_BLOCKED_MESSAGES;

    static {
        // Local to the initializer: every define call below records its entry on this builder
        // until build() is called.
        ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

        // Mob blocking section
        BUILDER.comment("Blocked Mobs and Limits");

        // Arrays.asList("") makes the default a one-element list holding an empty string, not an
        // empty list, so a new file starts with a single blank rule.
        MOB_BLOCKED = BUILDER
                .comment(
                        "List of mobs to block or limit spawning.",
                        "Format: 'mob_id' or 'mob_id limit', e.g., 'minecraft:cow 5' limits cows to 5 per chunk.",
                        "Leave empty to disable mob blocking."
                )
                .defineList(
                        "Mob_Blocked",
                        Arrays.asList(""),
                        obj -> obj instanceof String
                );

        // The key "allsm" is used exactly as written; a value outside the range fails the check
        // when the file is loaded.
        ALL_MOBS_LIMIT = BUILDER
                .comment(
                        "Global limit for all mobs in the world.",
                        "Set to -1 to disable the global limit, otherwise specify a number (e.g., 100)."
                )
                .defineInRange(
                        "allsm",
                        -1,
                        -1,
                        Integer.MAX_VALUE
                );

        // Item and block blocking section
        BUILDER.comment("Blocked Items and Blocks");
        // The flag letters documented here are single characters; CreativeTabHandler tests flag
        // sets of such characters for 'T' to hide items from creative tabs and for 'Q' to exempt
        // an item.
        ITEM_BLOCKED = BUILDER
                .comment(
                        "List of items/blocks to block with specific behaviors.",
                        "Format: 'item_id flags', where flags define the blocking behavior.",
                        "Wildcards are supported:",
                        "  - 'minecraft:iron_*' blocks all items starting with 'iron_'.",
                        "  - '*:tools' blocks all items with the 'tools' tag from any mod.",
                        "  - '*:iron_*' blocks all items starting with 'iron_' from any mod.",
                        "Use 'minecraft:*' or '*:*' to block all items from a mod or globally, but 'R' flag is not applied by default for wildcards.",
                        "Flags:",
                        "  D - Damage: Prevents attack with an item.",
                        "  U - Use: Prevents use of an item (right click).",
                        "  I - Interface: Prevents interactions with a block's interface (e.g., chest, workbench).",
                        "  P - Placement: Prevents block placement.",
                        "  B - Break: Prevents the item from breaking blocks.",
                        "  A - Armor: Prevents wearing armor.",
                        "  Z - Delete item: Removes an item from inventory and containers.",
                        "  Y - Drop Removal: Instantly removes dropped items near players.",
                        "  H - NoCraft: Prevents item crafting.",
                        "  Q - Unlock (item tag): Removes any blocking of a single item from a tag.",
                        "  R - Replace: Replaces a block with air or the specified block.",
                        "  T - Creative Tab: Removes the item from creative tabs.",
                        "Use the 'R' flag to remove a block, replace it with air. If replacing with another block, use 'R:<block>'.",
                        "Examples:",
                        "  'minecraft:stick D' - Cannot attack with this item.",
                        "  'minecraft:fishing_rod U' - Cannot use this item (right click).",
                        "  'minecraft:chest I' - Cannot open the interface (GUI).",
                        "  'minecraft:grass_block P' - Cannot place this block.",
                        "  'minecraft:iron_axe B' - Cannot break with this item.",
                        "  'minecraft:iron_chestplate A' - Cannot wear armor.",
                        "  'minecraft:crafting_table H' - Cannot craft this item.",
                        "  'minecraft:diamond Z' - Item is removed from inventories and containers.",
                        "  'minecraft:diamond Y' - Dropped diamonds are instantly removed.",
                        "  'minecraft:stone Q' - Unlocks this item if locked in a tag.",
                        "  'minecraft:sand R' - Block is replaced with air.",
                        "  'minecraft:dirt R:minecraft:gold_block' - Block is replaced with a gold block.",
                        "  'minecraft:cobblestone D R:minecraft:iron_block' - Cannot attack with item, and placed block is replaced with iron block.",
                        "  'minecraft:diamond T' - Diamond is removed from creative tabs.",
                        "  'minecraft:iron_* T' - All items starting with 'iron_' are removed from creative tabs.",
                        "  '*:tools T' - All tools from any mod are removed from creative tabs.",
                        "  '*:iron_* T' - All items starting with 'iron_' from any mod are removed from creative tabs.",
                        "If no flags are specified, all flags (including T but excluding R for wildcards) are applied."
                )
                .defineList(
                        "Item_Blocked",
                        Arrays.asList(""),
                        obj -> obj instanceof String
                );

        // Tag blocking section
        BUILDER.comment("Blocked Tags");

        // Same list shape and validator as Item_Blocked; CreativeTabHandler treats an entry
        // containing "*" as a pattern over each item's tags and any other entry as a single tag
        // id.
        TAG_BLOCKED = BUILDER
                .comment(
                        "List of tags to block with specific behaviors.",
                        "Format: 'tag_id flags', flags work the same as Item_Blocked.",
                        "Wildcards are supported:",
                        "  - 'minecraft:iron_*' blocks all tags starting with 'iron_'.",
                        "  - '*:tools' blocks all items with the 'tools' tag from any mod.",
                        "  - '*:iron_*' blocks all tags starting with 'iron_' from any mod.",
                        "Use 'minecraft:*' or '*:*' to block all tags from a mod or globally, but 'R' flag is not applied by default for wildcards.",
                        "Uses the same flags as Item_Blocked: D, U, I, P, B, A, Z, H, R, T.",
                        "Examples:",
                        "  'minecraft:swords D' - Cannot attack with any swords.",
                        "  'minecraft:piglin_loved U' - Cannot use items loved by piglins (e.g., gold ingots).",
                        "  'minecraft:chests I' - Cannot interact with any chests.",
                        "  'minecraft:planks P' - Cannot place any planks.",
                        "  'minecraft:pickaxes B' - Cannot break blocks with any pickaxes.",
                        "  'minecraft:helmets A' - Cannot wear any helmets.",
                        "  'minecraft:anvil H' - Cannot craft any anvils.",
                        "  'minecraft:wool Z' - Removes all wool items.",
                        "  'minecraft:logs Y' - All logs dropped near players are instantly removed.",
                        "  'minecraft:banners R' - All banners are replaced with air.",
                        "  'minecraft:flowers R:minecraft:dirt' - All flowers are replaced with dirt.",
                        "  'minecraft:iron_block H R:minecraft:gold_block' - Cannot craft iron block, and iron blocks are replaced with gold blocks.",
                        "  'minecraft:tools T' - All tools are removed from creative tabs.",
                        "  'forge:tools T' - All items with the forge:tools tag are removed from creative tabs.",
                        "  '*:tools T' - All items with the tools tag from any mod are removed from creative tabs.",
                        "  '*:iron_* T' - All tags starting with 'iron_' from any mod have items removed from creative tabs.",
                        "If no flags are specified, all flags (including T but excluding R for wildcards) are applied."
                )
                .defineList(
                        "Tag_Blocked",
                        Arrays.asList(""),
                        obj -> obj instanceof String
                );


        BUILDER.comment("Messages");

        // define with a boolean default yields a BooleanValue, unlike the list and range entries
        // above.
        SHOW_BLOCKED_MESSAGES = BUILDER
                .comment(
                        "Show messages when an item or block is blocked.",
                        "Set to true to enable messages, false to disable them."
                )
                .define("Show_Blocked_Messages", true);

        // Must stay last: a value defined after build() would not belong to SPEC.
        SPEC = BUILDER.build();
    }
}
