// Stand-in for Minecraft (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraft.world.entity;

/** Each slot with the player inventory slot that holds it (the main hand is the selected one). */
public enum EquipmentSlot {
    MAINHAND("mainhand", -1), OFFHAND("offhand", 40), FEET("feet", 36), LEGS("legs", 37), CHEST("chest", 38), HEAD("head", 39);

    private final String name;
    public final int inventorySlot;

    EquipmentSlot(String name, int inventorySlot) {
        this.name = name;
        this.inventorySlot = inventorySlot;
    }

    public String m_20751_() {
        return name;
    }
}
