// Stand-in for Forge (stubs/, see README): a plain replacement holding only what the mod calls.
package net.minecraftforge.registries;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** Id to object and back; a registry with a default answers it for an unknown id or object. */
public class ForgeRegistry<V> {
    private final ResourceKey<ForgeRegistry<V>> key;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new HashMap<>();
    private final ResourceLocation defaultId;
    private final Function<V, Holder<V>> holder;

    ForgeRegistry(String name, String defaultId, V defaultValue, Function<V, Holder<V>> holder) {
        this.key = new ResourceKey<>(new ResourceLocation("root"), new ResourceLocation(name));
        this.defaultId = defaultId == null ? null : new ResourceLocation(defaultId);
        this.holder = holder;
        if (defaultValue != null) register(defaultId, defaultValue);
    }

    /** Registers the object under the id and binds the given tags to its holder. */
    public <T extends V> T register(String id, T value, String... tags) {
        byId.put(new ResourceLocation(id), value);
        byValue.put(value, new ResourceLocation(id));
        // Tags are bound at registration here; Forge binds them from loaded tag data.
        for (String tag : tags) holder.apply(value).tags.add(TagKey.m_203882_(key, new ResourceLocation(tag)));
        return value;
    }

    public ResourceLocation getKey(V value) {
        return byValue.getOrDefault(value, defaultId);
    }

    public V getValue(ResourceLocation id) {
        V value = byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    public ResourceKey<ForgeRegistry<V>> getRegistryKey() {
        return key;
    }

    public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        // Returns a new modifiable copy, not Forge's unmodifiable live view.
        return byId.entrySet().stream()
                .map(entry -> new AbstractMap.SimpleEntry<>(new ResourceKey<V>(key.m_135782_(), entry.getKey()), entry.getValue()))
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }
}
