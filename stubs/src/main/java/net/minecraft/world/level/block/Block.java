// Stand-in for Minecraft (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final Holder<Block> holder = new Holder<>();
    private final BlockState defaultState = new BlockState(this);
    /** Set by the BlockItem that places this block; air until then. */
    public Item item = Items.f_41852_;

    public Holder<Block> m_204297_() {
        return holder;
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    public Item m_5456_() {
        return item;
    }
}
