// Stand-in for Minecraft (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraft.core;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

/** The registry holder of an item or block: the tags the host binds to it. */
public class Holder<T> {
    public final Set<TagKey<T>> tags = new LinkedHashSet<>();

    public Stream<TagKey<T>> m_203616_() {
        return tags.stream();
    }

    public boolean m_203656_(TagKey<T> tag) {
        return tags.contains(tag);
    }
}
