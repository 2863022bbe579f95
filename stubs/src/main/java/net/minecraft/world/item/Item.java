// Stand-in for Minecraft (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.core.Holder;

public class Item {
    private final Holder<Item> holder = new Holder<>();

    public Holder<Item> m_204114_() {
        return holder;
    }
}
