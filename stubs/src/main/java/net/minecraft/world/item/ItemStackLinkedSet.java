// Stand-in for Minecraft (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraft.world.item;

import java.util.LinkedHashSet;
import java.util.Set;

public class ItemStackLinkedSet {
    public static Set<ItemStack> m_261170_() {
        return new LinkedHashSet<>();
    }
}
