/*
 * Filters the same two CreativeModeTab collections during content building, but hands the decision
 * to a single helper that asks ItemBlocker and TagBlocker directly instead of walking their maps.
 * Both collections pass through that one predicate, so they end up filtered alike.
 */
package com.example.examplemod.mixin;

import com.example.examplemod.BlockingUtils;
import com.example.examplemod.ItemBlocker;
import com.example.examplemod.TagBlocker;

import java.util.Collection;
import java.util.Set;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackLinkedSet;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CreativeModeTab.class, priority = 10000)
public abstract class ItemGroupMixin {

    @Shadow
    private Collection<ItemStack> f_243839_ = ItemStackLinkedSet.m_261170_();

    @Shadow
    private Set<ItemStack> f_243841_ = ItemStackLinkedSet.m_261170_();

    @Inject(method = "buildContents", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/CreativeModeTab;rebuildSearchTree()V"))
    private void universalblocking_buildContents(CreativeModeTab.ItemDisplayParameters displayContext, CallbackInfo ci) {

        // Neither predicate reads the other collection, so the order of these two removals does
        // not change the result.
        f_243839_.removeIf(stack -> isBlocked(stack));

        f_243841_.removeIf(stack -> isBlocked(stack));
    }

    private boolean isBlocked(ItemStack stack) {
        // Null stacks and stacks of Items.f_41852_ are never removed.
        if (stack == null || stack.m_150930_(Items.f_41852_)) return false;
        // The result is true when the id is 'T'-blocked without a 'Q' entry, or when TagBlocker
        // reports a 'T' block for the item; the tag check sits outside the 'Q' condition.
        String itemId = BlockingUtils.getItemId(stack.m_41720_());
        // As in CreativeModeTabMixin, a 'Q' entry exempts the stack from a 'T' item or tag block.
        return (ItemBlocker.isBlocked(itemId, 'T') && !ItemBlocker.isBlocked(itemId, 'Q')) || TagBlocker.isTagBlocked(stack.m_41720_(), 'T'); // Check tags
    }
}
