// Stand-in for Forge's registry interface: ids both ways, in registration order, tags and a by-id codec.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;

import java.util.Collection;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    void register(ResourceLocation id, V value);

    @Nullable
    V getValue(ResourceLocation id);

    @Nullable
    ResourceLocation getKey(V value);

    boolean containsKey(ResourceLocation id);

    Set<ResourceLocation> getKeys();

    Collection<V> getValues();

    /** Host side: puts a value into a tag. */
    void bindTag(TagKey<V> tag, V value);

    boolean isTagged(TagKey<V> tag, V value);

    /** Reads an entry by its id string; an unknown id fails. */
    default Codec<V> getCodec() {
        return json -> {
            ResourceLocation id = new ResourceLocation(json.getAsString());
            V value = getValue(id);
            if (!containsKey(id)) {
                throw new IllegalArgumentException("Unknown registry entry " + json + " in " + getRegistryKey().location());
            }
            return value;
        };
    }
}
