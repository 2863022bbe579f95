// Stand-in for Forge (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraftforge.registries;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

/**
 * Registries here start with only their default, unlike Forge's, which hold all vanilla entries.
 */
public class ForgeRegistries {
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>("item", "minecraft:air", Items.f_41852_, Item::m_204114_);
    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<>("block", "minecraft:air", new Block(), Block::m_204297_);
    public static final ForgeRegistry<MenuType> MENU_TYPES = new ForgeRegistry<>("menu", null, null, null);
    public static final ForgeRegistry<EntityType> ENTITY_TYPES = new ForgeRegistry<>("entity_type", null, null, null);
}
