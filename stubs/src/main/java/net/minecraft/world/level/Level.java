// Stand-in for Minecraft (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** Blocks by position (air where unset) and entities; a chunk is loaded once a block is set in it. */
public class Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Set<ChunkPos> loadedChunks = new HashSet<>();
    public final List<Entity> entities = new ArrayList<>();

    public List<Player> m_6907_() {
        return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    /** Adds the entity unless EntityJoinLevelEvent is canceled. */
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        return entities.add(entity);
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft:air")).m_49966_();
    }

    /**
     * Here the flags are ignored and the result is always true. Minecraft applies the update flags
     * and returns false when nothing changed.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        loadedChunks.add(new ChunkPos(pos.m_123341_() >> 4, pos.m_123343_() >> 4));
        return true;
    }

    public boolean m_7232_(int chunkX, int chunkZ) {
        return loadedChunks.contains(new ChunkPos(chunkX, chunkZ));
    }

    public boolean m_46749_(BlockPos pos) {
        return m_7232_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        return new LevelChunk(new ChunkPos(chunkX, chunkZ));
    }

    /**
     * These bounds are fixed at -64 and 320 here; in Minecraft they come from the level's
     * dimension type.
     */
    public int m_141937_() {
        return -64;
    }

    public int m_151558_() {
        return 320;
    }
}
