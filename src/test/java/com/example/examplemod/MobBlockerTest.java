/*
 * Spawns mobs in a test ServerLevel and checks MobBlocker's three rules: plain ids are refused,
 * "id N" caps a type per chunk, and allsm caps all mobs in the level. The limits are counted from
 * mobs already added.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class MobBlockerTest {
    /**
     * x alone decides the chunk: 0, 1 and 2 fall in chunk 0, while 100 falls in chunk 6 (100 >>
     * 4).
     */
    private static boolean spawn(ServerLevel level, String id, double x) {
        Mob mob = new Mob(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id)), level);
        mob.x = x;
        return level.m_7967_(mob);
    }

    @Test
    void blockedMobsPerChunkLimitsAndAllsm() {
        TestHost.configure(List.of(), List.of());
        Config.MOB_BLOCKED.set(List.of("minecraft:zombie", "minecraft:cow 2", "minecraft:pig many", ""));
        Config.ALL_MOBS_LIMIT.set(-1);
        MobBlocker.init();
        ServerLevel level = new ServerLevel();
        assertFalse(spawn(level, "minecraft:zombie", 0));
        assertTrue(spawn(level, "minecraft:cow", 0));
        assertTrue(spawn(level, "minecraft:cow", 1));
        // Two cows are already in chunk 0, and 2 ≥ 2, so a third is refused.
        assertFalse(spawn(level, "minecraft:cow", 2));
        // A different chunk starts its own count at 0.
        assertTrue(spawn(level, "minecraft:cow", 100));
        // -1: any number of mobs, and the malformed pig limit was skipped.
        for (int i = 0; i < 5; i++) assertTrue(spawn(level, "minecraft:pig", 0));

        Config.ALL_MOBS_LIMIT.set(9);
        // The level holds 3 cows and 5 pigs; 8 < 9 lets one more pig in, and then 9 ≥ 9 refuses
        // the next.
        assertTrue(spawn(level, "minecraft:pig", 0));
        assertFalse(spawn(level, "minecraft:pig", 0));
        Config.ALL_MOBS_LIMIT.set(0);
        // Limit 0 refuses the first mob even in an empty level.
        assertFalse(spawn(new ServerLevel(), "minecraft:pig", 0));
        // Reset because Config values are static and shared with the other tests.
        Config.ALL_MOBS_LIMIT.set(-1);
    }
}
