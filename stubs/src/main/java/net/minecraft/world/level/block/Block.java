// Stand-in for Minecraft (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final Holder<Block> holder = new Holder<>();
    private final BlockState defaultState = new BlockState(this);

    public Holder<Block> m_204297_() {
        return holder;
    }

    public BlockState m_49966_() {
        return defaultState;
    }
}
