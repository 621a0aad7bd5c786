// Stand-in for Forge's IGlobalLootModifier, with the codec of a modifier's conditions.
package net.minecraftforge.common.loot;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public interface IGlobalLootModifier {
    /** Reads [{"condition": "forge:loot_table_id", "loot_table_id": ...}]; other conditions are not known here. */
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = json -> {
        LootItemCondition[] conditions = new LootItemCondition[json.getAsJsonArray().size()];
        for (int i = 0; i < conditions.length; i++) {
            JsonObject condition = json.getAsJsonArray().get(i).getAsJsonObject();
            String type = GsonHelper.getAsString(condition, "condition");
            // Any other condition type throws here, whereas Forge decodes every registered loot
            // condition.
            if (!type.equals("forge:loot_table_id")) {
                throw new IllegalArgumentException("Unknown loot condition " + type);
            }
            conditions[i] = new LootTableIdCondition(new ResourceLocation(GsonHelper.getAsString(condition, "loot_table_id")));
        }
        return conditions;
    };

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    Codec<? extends IGlobalLootModifier> codec();
}
