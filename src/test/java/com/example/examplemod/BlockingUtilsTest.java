/*
 * Checks BlockingUtils.matchesPattern: a pattern without a namespace matches any namespace, '*'
 * spans any text in either part, a bare id counts as the minecraft namespace, and a null id or
 * pattern never matches.
 */
package com.example.examplemod;

import static com.example.examplemod.BlockingUtils.matchesPattern;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BlockingUtilsTest {
    @Test
    void matchesPatternRules() {
        assertTrue(matchesPattern("othermod:iron_axe", "iron_*"));
        assertTrue(matchesPattern("othermod:stick", "*:*"));
        assertTrue(matchesPattern("minecraft:iron_axe", "minecraft:iron_*"));
        assertFalse(matchesPattern("othermod:iron_axe", "minecraft:iron_*"));
        assertTrue(matchesPattern("minecraft:iron_axe", "*:*_axe"));
        assertTrue(matchesPattern("minecraft:iron_axe", "minecraft:*iron*"));
        assertFalse(matchesPattern("minecraft:gold_axe", "minecraft:*iron*"));
        assertTrue(matchesPattern("minecraft:stick", "minecraft:stick"));
        // A bare id is treated as minecraft's, so it matches "minecraft:stick" but not other
        // namespaces.
        assertTrue(matchesPattern("stick", "minecraft:stick"));
        assertFalse(matchesPattern("othermod:stick", "minecraft:stick"));
        assertFalse(matchesPattern(null, "*:*"));
        assertFalse(matchesPattern("minecraft:stick", null));
    }
}
