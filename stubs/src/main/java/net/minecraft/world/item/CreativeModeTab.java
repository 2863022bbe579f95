// Stand-in for Minecraft (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraft.world.item;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.util.MutableHashedLinkedMap;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** A creative tab: the stacks it offers, and the display and search lists built from them. */
public class CreativeModeTab {
    private final ResourceKey<CreativeModeTab> key;
    private final List<ItemStack> stacks;
    private Collection<ItemStack> f_243839_ = ItemStackLinkedSet.m_261170_();
    private Set<ItemStack> f_243841_ = ItemStackLinkedSet.m_261170_();

    public CreativeModeTab(String id, List<ItemStack> stacks) {
        this.key = new ResourceKey<>(new ResourceLocation("creative_mode_tab"), new ResourceLocation(id));
        this.stacks = stacks;
    }

    /** Lets the mod bus edit the entries, keeps what stays, then rebuilds the search tree. */
    public void buildContents(ItemDisplayParameters parameters) {
        MutableHashedLinkedMap<ItemStack, TabVisibility> entries = new MutableHashedLinkedMap<>();
        for (ItemStack stack : stacks) entries.put(stack, TabVisibility.PARENT_AND_SEARCH_TABS);
        FMLJavaModLoadingContext.get().getModEventBus().post(new BuildCreativeModeTabContentsEvent(key, entries));
        f_243839_ = ItemStackLinkedSet.m_261170_();
        f_243841_ = ItemStackLinkedSet.m_261170_();
        for (Map.Entry<ItemStack, TabVisibility> entry : entries) {
            if (entry.getValue() != TabVisibility.SEARCH_TAB_ONLY) f_243839_.add(entry.getKey());
            if (entry.getValue() != TabVisibility.PARENT_TAB_ONLY) f_243841_.add(entry.getKey());
        }
        rebuildSearchTree();
    }

    /** The client's search index; the stand-in has no client. */
    public void rebuildSearchTree() {
    }

    public Collection<ItemStack> m_260957_() {
        return f_243839_;
    }

    public Collection<ItemStack> m_261235_() {
        return f_243841_;
    }

    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY
    }

    public static class ItemDisplayParameters {
    }
}
