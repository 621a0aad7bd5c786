/*
 * A global loot modifier that, while Opulence is enabled in the config, adds one enchanted book to
 * the generated loot with probability chance. The codec decodes the enchantment, the chance and
 * the optional level bounds from the modifier's JSON and passes them to the constructor. doApply
 * then rolls the chance and picks a level clamped to the enchantment's own range.
 */
package com.ralranix.ratcurrency.loot;

import com.google.common.base.Suppliers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.ralranix.ratcurrency.config.RatCurrencyConfig;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.util.Mth;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Rolls a chance to add an enchanted book of a given enchantment to the loot, while
 * {@link RatCurrencyConfig#isOpulenceEnabled} is on.
 *
 * <p>{@code minLevel}/{@code maxLevel} (both optional, default 1) are clamped against {@code enchantment}'s own
 * declared range.
 */
public class AddEnchantedBookLootModifier extends LootModifier {
    /**
     * Memoized so the codec is built once, on the first get; the minLevel and maxLevel fields
     * default to 1 when absent.
     */
    public static final Supplier<Codec<AddEnchantedBookLootModifier>> CODEC = Suppliers.memoize(() -> RecordCodecBuilder.create(
            inst -> codecStart(inst).and(inst.group(
                    ForgeRegistries.ENCHANTMENTS.getCodec().fieldOf("enchantment").forGetter(m -> m.enchantment),
                    Codec.FLOAT.fieldOf("chance").forGetter(m -> m.chance),
                    Codec.INT.optionalFieldOf("minLevel", 1).forGetter(m -> m.minLevel),
                    Codec.INT.optionalFieldOf("maxLevel", 1).forGetter(m -> m.maxLevel)))
                    .apply(inst, AddEnchantedBookLootModifier::new)));

    private final Enchantment enchantment;
    private final float chance;
    private final int minLevel;
    private final int maxLevel;

    public AddEnchantedBookLootModifier(LootItemCondition[] conditionsIn, Enchantment enchantment, float chance,
            int minLevel, int maxLevel) {
        super(conditionsIn);
        this.enchantment = enchantment;
        this.chance = chance;
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // Checked per call and before the random roll, so a disabled config uses no random draw
        // and leaves the loot untouched.
        if (!RatCurrencyConfig.isOpulenceEnabled()) {
            return generatedLoot;
        }
        // nextFloat lies in [0,1), so a chance of 0 or below never adds a book and a chance of 1
        // or more always does.
        if (context.getRandom().nextFloat() < this.chance) {
            // Clamp the configured range against the enchantment's own range; an empty range
            // (min >= max after clamping) uses min.
            int min = Math.max(this.enchantment.getMinLevel(), Math.min(this.enchantment.getMaxLevel(), this.minLevel));
            int max = Math.min(this.enchantment.getMaxLevel(), this.maxLevel);
            // Example: for an enchantment ranging 1 to 3, minLevel 2 and maxLevel 5 give min 2 and
            // max 3, and nextInt picks 2 or 3 inclusive. With the defaults 1 and 1, min equals max
            // and level 1 is used without a draw.
            int level = min >= max ? min : Mth.nextInt(context.getRandom(), min, max);
            generatedLoot.add(EnchantedBookItem.createForEnchantment(new EnchantmentInstance(this.enchantment, level)));
        }
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
