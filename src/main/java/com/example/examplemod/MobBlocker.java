package com.example.examplemod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Keeps blocked mobs out of server levels, caps a mob per chunk, and caps all mobs in a level with
 * allsm.
 */
@Mod.EventBusSubscriber(modid = UniversalBlocking.MOD_ID)
public class MobBlocker {
    /**
     * Ids or wildcard patterns of mobs that may never join.
     */
    private static final Set<String> BLOCKED_MOBS = new HashSet<>();
    /**
     * Pattern to the most mobs of one type allowed per chunk. A repeated pattern keeps its last
     * limit.
     */
    private static final Map<String, Integer> MOB_LIMITS = new HashMap<>();

    public static void init() {
        BLOCKED_MOBS.clear();
        MOB_LIMITS.clear();
        for (String entry : Config.MOB_BLOCKED.get()) {
            // "mob_id" blocks the mob and "mob_id N" allows at most N of it per chunk. Blank entries
            // (the default list holds one) and a limit that is not a number are skipped.
            String[] parts = entry.trim().split(" ", 2);
            if (parts[0].isEmpty()) continue;
            if (parts.length == 1) {
                BLOCKED_MOBS.add(parts[0]);
            } else {
                try {
                    MOB_LIMITS.put(parts[0], Integer.parseInt(parts[1].trim()));
                } catch (NumberFormatException e) {
                    // Skipped, as TagBlocker skips a malformed id.
                }
            }
        }
    }

    @SubscribeEvent
    public static void onMobJoin(EntityJoinLevelEvent event) {
        // Non-mob entities and client levels are never limited.
        if (!(event.getEntity() instanceof Mob mob) || !(event.getLevel() instanceof ServerLevel level)) return;
        String mobId = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_()).toString();
        // A blocked mob is refused before any limit is counted, and the level-wide cap comes last.
        for (String pattern : BLOCKED_MOBS) {
            if (BlockingUtils.matchesPattern(mobId, pattern)) {
                event.setCanceled(true);
                return;
            }
        }
        for (Map.Entry<String, Integer> limit : MOB_LIMITS.entrySet()) {
            // The joining mob is not yet counted, so with limit 2 the third cow in a chunk is
            // refused. A wildcard limit still counts only the joining mob's own type.
            if (BlockingUtils.matchesPattern(mobId, limit.getKey()) && countMobs(level, mob, true) >= limit.getValue()) {
                event.setCanceled(true);
                return;
            }
        }
        // -1 turns the level-wide limit off; 0 allows no mobs at all.
        int allMobsLimit = Config.ALL_MOBS_LIMIT.get();
        if (allMobsLimit != -1 && countMobs(level, mob, false) >= allMobsLimit) event.setCanceled(true);
    }

    /** Mobs already in the level; with sameTypeAndChunk, only those of the mob's type in its chunk. */
    private static int countMobs(ServerLevel level, Mob mob, boolean sameTypeAndChunk) {
        int count = 0;
        // Every count walks all entities in the level.
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof Mob other && (!sameTypeAndChunk
                    || (other.m_6095_() == mob.m_6095_() && other.m_146902_().equals(mob.m_146902_())))) {
                count++;
            }
        }
        return count;
    }
}
