// Stand-in for Minecraft (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;

/** An open menu: its type (null for the player's own inventory) and a slot for each container slot. */
public class AbstractContainerMenu {
    private final MenuType menuType;
    public final List<Slot> f_38839_ = new ArrayList<>();

    public AbstractContainerMenu(MenuType menuType, Container container) {
        this.menuType = menuType;
        for (int i = 0; i < container.m_6643_(); i++) f_38839_.add(new Slot(container, i));
    }

    public MenuType m_6772_() {
        return menuType;
    }

    /** Sends changes to the client; the stand-in has none. */
    public void m_38946_() {
    }
}
