// Stand-in for Minecraft (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraft.world.entity;

/** A kind of entity, registered in ForgeRegistries.ENTITY_TYPES. */
public class EntityType {
}
