// Stand-in for Minecraft (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** 41 slots: 0-35 main (0-8 the hotbar), 36-39 armour (feet to head), 40 the offhand. */
public class Inventory extends Container {
    public int f_35977_;

    public Inventory() {
        super(41);
    }

    public void m_36057_(ItemStack stack) {
        for (int i = 0; i < m_6643_(); i++) {
            if (m_8020_(i) == stack) m_6836_(i, ItemStack.f_41583_);
        }
    }
}
