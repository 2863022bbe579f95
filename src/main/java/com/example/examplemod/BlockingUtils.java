/*
 * Turns registry entries into "namespace:path" text and matches such text against simple wildcard
 * patterns; CreativeTabHandler passes item ids and tag ids through matchesPattern to decide what
 * to hide. A pattern's namespace is either literal text or a lone "*", and its path may carry "*"
 * at the start, the end or both.
 */
package com.example.examplemod;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockingUtils {
    /**
     * Returns the item's registry key as text, such as "minecraft:stick", which is the id form
     * matchesPattern expects.
     */
    public static String getItemId(Item item) {
        return ForgeRegistries.ITEMS.getKey(item).toString();
    }

    public static String getBlockId(Block block) {
        return ForgeRegistries.BLOCKS.getKey(block).toString();
    }

    public static boolean matchesPattern(String id, String pattern) {
        if (pattern == null || id == null) return false;
        // A bare pattern such as "stick" becomes "*:stick", so it matches that path in any
        // namespace.
        if (!pattern.contains(":")) pattern = "*:" + pattern;

        String[] idParts = id.split(":", 2);
        String[] patternParts = pattern.split(":", 2);

        // An id without a colon is read as a vanilla one: "stone" is compared as
        // "minecraft:stone".
        if (idParts.length < 2) {
            idParts = new String[]{"minecraft", idParts[0]};
        }
        if (patternParts.length < 2) {
            patternParts = new String[]{"minecraft", patternParts.length > 0 ? patternParts[0] : ""};
        }

        String idNamespace = idParts[0];
        String idPath = idParts[1];
        String patternNamespace = patternParts[0];
        String patternPath = patternParts.length > 1 ? patternParts[1] : patternParts[0];

        // With a "*" namespace only the path is tested: "*:iron_*" against "mymod:iron_ingot"
        // takes the prefix branch and returns true. A "*" in the middle of a path is compared as a
        // literal character.
        if (patternNamespace.equals("*")) {
            if (patternPath.equals("*")) return true;
            if (patternPath.endsWith("*") && patternPath.startsWith("*")) {
                String substring = patternPath.substring(1, patternPath.length() - 1);
                return idPath.contains(substring);
            } else if (patternPath.endsWith("*")) {
                String prefix = patternPath.substring(0, patternPath.length() - 1);
                return idPath.startsWith(prefix);
            } else if (patternPath.startsWith("*")) {
                String suffix = patternPath.substring(1);
                return idPath.endsWith(suffix);
            } else {
                return idPath.equals(patternPath);
            }
        }

        // Namespaces are compared as literal text, so a partial wildcard like "mine*" only equals
        // a namespace spelled exactly that way.
        if (!idNamespace.equals(patternNamespace)) return false;
        if (patternPath.equals("*")) return true;
        // The lone "*" case is handled first, so "**" reaches this branch with an empty substring,
        // which every path contains.
        if (patternPath.endsWith("*") && patternPath.startsWith("*")) {
            String substring = patternPath.substring(1, patternPath.length() - 1);
            return idPath.contains(substring);
        } else if (patternPath.endsWith("*")) {
            String prefix = patternPath.substring(0, patternPath.length() - 1);
            return idPath.startsWith(prefix);
        } else if (patternPath.startsWith("*")) {
            String suffix = patternPath.substring(1);
            return idPath.endsWith(suffix);
        }
        return idPath.equals(patternPath);
    }
}
