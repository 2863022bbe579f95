// Stand-in for Minecraft (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    private final Inventory inventory = new Inventory();
    public final AbstractContainerMenu f_36095_ = new AbstractContainerMenu(null, inventory);
    public AbstractContainerMenu f_36096_ = f_36095_;
    public boolean crouching;
    /** Every message that reached this player, chat and action bar alike. */
    public final List<Component> messages = new ArrayList<>();

    public Player(Level level) {
        super(null, level);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public ItemStack m_21205_() {
        return inventory.m_8020_(inventory.f_35977_);
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? m_21205_() : inventory.m_8020_(slot.inventorySlot);
    }

    /** Throws the stack into the level as an item entity; null where none joined. */
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_()) return null;
        ItemEntity entity = new ItemEntity(level, x, y, z, stack);
        return level.m_7967_(entity) ? entity : null;
    }

    public boolean m_6047_() {
        return crouching;
    }

    public void m_6915_() {
        f_36096_ = f_36095_;
    }

    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }
}
