// Stand-in for Minecraft (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraft.world.item;

public class Items {
    public static final Item f_41852_ = new Item();
}
