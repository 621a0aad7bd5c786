/*
 * A global loot modifier that adds a rolled amount of coins when the looted block is the
 * Supplementaries urn and its treasure property is true. It runs only while the urn-coins option
 * is on. It reads the block state from the loot context and draws the coins from
 * CoinPoolDrops.roll with the URN_COINS range.
 */
package com.ralranix.ratcurrency.loot;

import com.google.common.base.Suppliers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.ralranix.ratcurrency.config.RatCurrencyConfig;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Adds coins to the drops of Supplementaries urns whose {@code treasure} property is set.
 */
public class UrnCoinsLootModifier extends LootModifier {
    public static final Supplier<Codec<UrnCoinsLootModifier>> CODEC = Suppliers.memoize(() -> RecordCodecBuilder.create(
            inst -> codecStart(inst).apply(inst, UrnCoinsLootModifier::new)));

    private static final ResourceLocation URN = new ResourceLocation("supplementaries", "urn");

    public UrnCoinsLootModifier(LootItemCondition[] conditionsIn) {
        super(conditionsIn);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        if (!RatCurrencyConfig.isUrnCoinsEnabled()) {
            return generatedLoot;
        }
        BlockState state = context.getParamOrNull(LootContextParams.BLOCK_STATE);
        // A missing block state, any other block, or an urn without a true treasure property
        // leaves the loot unchanged. Short-circuiting keeps isTreasure from ever seeing a null
        // state.
        if (state == null || !URN.equals(ForgeRegistries.BLOCKS.getKey(state.getBlock())) || !isTreasure(state)) {
            return generatedLoot;
        }
        generatedLoot.addAll(CoinPoolDrops.roll(RatCurrencyConfig.URN_COINS, context));
        return generatedLoot;
    }

    private static boolean isTreasure(BlockState state) {
        // The property is looked up by name at run time. If the block defines no treasure
        // property, or defines one of another type, the result is false rather than an exception.
        Property<?> property = state.getBlock().getStateDefinition().getProperty("treasure");
        return property instanceof BooleanProperty treasure && state.getValue(treasure);
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
