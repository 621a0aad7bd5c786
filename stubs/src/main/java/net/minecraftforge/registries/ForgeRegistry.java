// Stand-in for Forge's registry: a bidirectional id map kept in registration order.
package net.minecraftforge.registries;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final BiMap<ResourceLocation, V> entries = HashBiMap.create();
    private final Set<ResourceLocation> order = new LinkedHashSet<>();
    private final Map<TagKey<V>, Set<V>> tags = new HashMap<>();
    private ResourceLocation defaultKey;

    public ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public synchronized void register(ResourceLocation id, V value) {
        if (entries.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        }
        entries.put(id, value);
        order.add(id);
    }

    /** Host side: a defaulted registry (items: minecraft:air) answers its default entry for an unknown id. */
    public void setDefaultKey(ResourceLocation id) {
        defaultKey = id;
    }

    @Override
    public V getValue(ResourceLocation id) {
        V value = entries.get(id);
        return value == null && defaultKey != null ? entries.get(defaultKey) : value;
    }

    @Override
    public ResourceLocation getKey(V value) {
        // Gives null for an unregistered value even when a default key is set; Forge's getKey
        // answers the default key then.
        return entries.inverse().get(value);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return entries.containsKey(id);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        // Hands out the live set, which callers can change; Forge's gives an unmodifiable view.
        return order;
    }

    @Override
    public Collection<V> getValues() {
        return order.stream().map(entries::get).toList();
    }

    @Override
    public void bindTag(TagKey<V> tag, V value) {
        tags.computeIfAbsent(tag, t -> new HashSet<>()).add(value);
    }

    @Override
    public boolean isTagged(TagKey<V> tag, V value) {
        return tags.getOrDefault(tag, Set.of()).contains(value);
    }

    /** The ids of one namespace, in registration order. */
    public List<ResourceLocation> keysOf(String namespace) {
        return order.stream().filter(id -> id.getNamespace().equals(namespace)).toList();
    }
}
