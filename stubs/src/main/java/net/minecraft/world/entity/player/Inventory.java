// Stand-in for Minecraft (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** 41 slots: 0-35 main (0-8 the hotbar), 36-39 armour (feet to head), 40 the offhand. */
public class Inventory extends Container {
    public int f_35977_;
    /** The main slots 0-35, a view of the container's. */
    public final List<ItemStack> f_35974_ = Arrays.asList(items).subList(0, 36);

    public Inventory() {
        super(41);
    }

    public void m_36057_(ItemStack stack) {
        for (int i = 0; i < m_6643_(); i++) {
            if (m_8020_(i) == stack) m_6836_(i, ItemStack.f_41583_);
        }
    }
}
