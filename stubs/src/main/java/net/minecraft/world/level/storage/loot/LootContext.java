// Stand-in for Minecraft's LootContext: the table being rolled, its parameters and a random source.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final ResourceLocation tableId;
    private final RandomSource random;
    private final Map<LootContextParam<?>, Object> params = new HashMap<>();

    public LootContext(ResourceLocation tableId, RandomSource random) {
        this.tableId = tableId;
        this.random = random;
    }

    /**
     * Minecraft sets parameters through a builder before the context exists; here they are added
     * to this context in place.
     */
    public <T> LootContext withParameter(LootContextParam<T> param, T value) {
        params.put(param, value);
        return this;
    }

    public ResourceLocation getQueriedLootTableId() {
        return tableId;
    }

    public RandomSource getRandom() {
        return random;
    }

    public boolean hasParam(LootContextParam<?> param) {
        return params.containsKey(param);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getParamOrNull(LootContextParam<T> param) {
        return (T) params.get(param);
    }
}
