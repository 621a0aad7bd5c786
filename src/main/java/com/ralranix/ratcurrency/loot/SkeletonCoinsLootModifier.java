/*
 * A global loot modifier that adds a rolled amount of coins to block loot tables in the
 * realmrpg_skeletons namespace whose path starts with blocks/ and contains skeleton. It runs only
 * while the skeleton-coins option is on and the loot context carries a block state. It skips drops
 * made with a Silk Touch tool. The coins come from CoinPoolDrops.roll with the SKELETON_COINS
 * range.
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
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

/**
 * Adds coins to the block drops of skeleton blocks from realmrpg_skeletons, unless they were
 * broken with Silk Touch.
 */
public class SkeletonCoinsLootModifier extends LootModifier {
    /**
     * The codec reads only the shared loot conditions, since this modifier has no settings of its
     * own.
     */
    public static final Supplier<Codec<SkeletonCoinsLootModifier>> CODEC = Suppliers.memoize(() -> RecordCodecBuilder.create(
            inst -> codecStart(inst).apply(inst, SkeletonCoinsLootModifier::new)));

    private static final String NAMESPACE = "realmrpg_skeletons";

    public SkeletonCoinsLootModifier(LootItemCondition[] conditionsIn) {
        super(conditionsIn);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        if (!RatCurrencyConfig.isSkeletonCoinsEnabled()) {
            return generatedLoot;
        }
        ResourceLocation table = context.getQueriedLootTableId();
        // The path test is a substring match, so any block table whose path contains skeleton
        // anywhere qualifies. The block-state check limits this to contexts that carry a broken
        // block.
        if (!NAMESPACE.equals(table.getNamespace()) || !table.getPath().startsWith("blocks/")
                || !table.getPath().contains("skeleton") || !context.hasParam(LootContextParams.BLOCK_STATE)) {
            return generatedLoot;
        }
        // Silk-touched skeletons drop no coins.
        ItemStack tool = context.getParamOrNull(LootContextParams.TOOL);
        if (tool != null && tool.getEnchantmentLevel(Enchantments.SILK_TOUCH) > 0) {
            return generatedLoot;
        }
        generatedLoot.addAll(CoinPoolDrops.roll(RatCurrencyConfig.SKELETON_COINS, context));
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
