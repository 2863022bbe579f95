// Stand-in for Minecraft (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block m_60734_) {
}
