// Stand-in for Forge (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class LivingEquipmentChangeEvent extends Event {
    private final Entity entity;
    private final ItemStack to;

    public LivingEquipmentChangeEvent(Entity entity, ItemStack to) {
        this.entity = entity;
        this.to = to;
    }

    /**
     * This returns Entity, whereas Forge's returns LivingEntity.
     */
    public Entity getEntity() {
        return entity;
    }

    public ItemStack getTo() {
        return to;
    }
}
