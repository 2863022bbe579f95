// Stand-in for Minecraft (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraft.world.inventory;

/** A kind of menu, registered in ForgeRegistries.MENU_TYPES. */
public class MenuType {
}
