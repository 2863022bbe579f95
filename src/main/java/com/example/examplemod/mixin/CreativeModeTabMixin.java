/*
 * Strips stacks from the two shadowed CreativeModeTab collections while the tab builds its
 * contents, using the 'T' entries of ItemBlocker's item patterns and TagBlocker's tag patterns.
 * The first collection gets an item pass and then a tag pass, and the second gets both checks in
 * one predicate, so both end up with the same rule. A stack caught by a 'T' match stays when
 * ItemBlocker also reports its id blocked under 'Q'.
 */
package com.example.examplemod.mixin;

import com.example.examplemod.BlockingUtils;
import com.example.examplemod.ItemBlocker;
import com.example.examplemod.TagBlocker;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackLinkedSet;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CreativeModeTab.class, priority = 10000)
public abstract class CreativeModeTabMixin {

    @Shadow
    private Collection<ItemStack> f_243839_ = ItemStackLinkedSet.m_261170_();

    @Shadow
    private Set<ItemStack> f_243841_ =  ItemStackLinkedSet.m_261170_();

    /**
     * Runs at the point in buildContents where rebuildSearchTree is invoked, so the removals
     * happen after the collections are filled and before that call runs.
     */
    @Inject(method = "buildContents", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/CreativeModeTab;rebuildSearchTree()V"))
    private void universalblocking_buildContents(CreativeModeTab.ItemDisplayParameters displayContext, CallbackInfo ci) {
        // Remove blocked items
        f_243839_.removeIf(stack -> {
            // Null stacks and stacks for which m_41619_ holds are kept, because every removeIf
            // predicate here returns false for them.
            if (stack != null && !stack.m_41619_()) {
                String itemId = BlockingUtils.getItemId(stack.m_41720_());
                for (Map.Entry<String, Set<Character>> entry : ItemBlocker.getBlockedItems().entrySet()) {
                    String blockedItem = entry.getKey();
                    Set<Character> flags = entry.getValue();
                    // Only the first 'T' entry whose pattern matches decides, since the loop
                    // returns at once and later entries for the same item are never consulted.
                    if (flags.contains('T') && BlockingUtils.matchesPattern(itemId, blockedItem)) {
                        // A true result removes the stack, so an item blocked under both 'T' and
                        // 'Q' stays listed.
                        return !ItemBlocker.isBlocked(itemId, 'Q');
                    }
                }
                return false;
            }
            return false;
        });

        // Remove blocked tags (items with blocked tags)
        f_243839_.removeIf(stack -> {
            if (stack != null && !stack.m_41619_()) {
                String itemId = BlockingUtils.getItemId(stack.m_41720_());
                for (Map.Entry<String, Set<Character>> entry : TagBlocker.getBlockedTags().entrySet()) {
                    String tagId = entry.getKey();
                    Set<Character> flags = entry.getValue();
                    // Tag entries without 'T' are skipped, so a tag blocked only under other flags
                    // leaves the tab untouched.
                    if (!flags.contains('T')) continue;
                    // Any '*' in the id selects the pattern path, which already covers the
                    // startsWith check. For example, "forge:ingots" takes the exact branch, while
                    // "*:ingots" is compared against the string form of each tag the item carries.
                    if (tagId.startsWith("*:") || tagId.contains("*")) {
                        for (TagKey<Item> tag : stack.m_41720_().m_204114_().m_203616_().toList()) {
                            String tagName = tag.f_203868_().toString();
                            if (BlockingUtils.matchesPattern(tagName, tagId)) {
                                return !ItemBlocker.isBlocked(itemId, 'Q');
                            }
                        }
                    } else {
                        // A non-wildcard id becomes an item-registry TagKey, so membership is
                        // tested directly instead of by string matching.
                        TagKey<Item> tag = TagKey.m_203882_(
                                ForgeRegistries.ITEMS.getRegistryKey(),
                                new ResourceLocation(tagId)
                        );
                        if (stack.m_41720_().m_204114_().m_203656_(tag)) {
                            return !ItemBlocker.isBlocked(itemId, 'Q');
                        }
                    }
                }
                return false;
            }
            return false;
        });

        // The second collection repeats the item pass and then the tag pass inside one predicate,
        // so an item hit returns before any tags are examined.
        f_243841_.removeIf(stack -> {
            if (stack != null && !stack.m_41619_()) {
                String itemId = BlockingUtils.getItemId(stack.m_41720_());

                // Check if the item matches a blocked item pattern
                for (Map.Entry<String, Set<Character>> entry : ItemBlocker.getBlockedItems().entrySet()) {
                    String blockedItem = entry.getKey();
                    Set<Character> flags = entry.getValue();
                    if (flags.contains('T') && BlockingUtils.matchesPattern(itemId, blockedItem)) {
                        return !ItemBlocker.isBlocked(itemId, 'Q');
                    }
                }

                // Check if the item matches a blocked tag pattern
                for (Map.Entry<String, Set<Character>> entry : TagBlocker.getBlockedTags().entrySet()) {
                    String tagId = entry.getKey();
                    Set<Character> flags = entry.getValue();
                    if (!flags.contains('T')) continue;
                    if (tagId.startsWith("*:") || tagId.contains("*")) {
                        for (TagKey<Item> tag : stack.m_41720_().m_204114_().m_203616_().toList()) {
                            String tagName = tag.f_203868_().toString();
                            if (BlockingUtils.matchesPattern(tagName, tagId)) {
                                return !ItemBlocker.isBlocked(itemId, 'Q');
                            }
                        }
                    } else {
                        TagKey<Item> tag = TagKey.m_203882_(
                                ForgeRegistries.ITEMS.getRegistryKey(),
                                new ResourceLocation(tagId)
                        );
                        if (stack.m_41720_().m_204114_().m_203656_(tag)) {
                            return !ItemBlocker.isBlocked(itemId, 'Q');
                        }
                    }
                }
                // No 'T' item or tag entry matched, so the stack is kept.
                return false;
            }
            return false;
        });
    }
}
