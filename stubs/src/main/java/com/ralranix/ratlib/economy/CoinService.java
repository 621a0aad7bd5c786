// Stand-in for ratlib's CoinService: what a currency mod offers other mods.
package com.ralranix.ratlib.economy;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface CoinService {
    boolean isCoin(ItemStack stack);

    boolean isGoldCoin(ItemStack stack);

    Item coin(String path);

    ItemStack stack(String path, int count);

    int coinsPerTier();

    int tierIndex(String path);

    List<ItemStack> denominate(int copperUnits);

    List<ItemStack> mixedFromCopper(int copperValue);

    List<ItemStack> randomPurse(RandomSource random, int maxGold);

    int count(Player player, String tierPath);

    boolean tryTake(Player player, String tierPath, int count);

    ItemStack insert(Player player, ItemStack coins);

    List<String> tierPaths();

    boolean isTierEnabled(String tierPath);

    @Nullable
    String tierPath(ItemStack stack);

    DualCost exact(String path, int coins, int emeraldFallback);

    DualCost floorWithVariance(String floorPath, int floorCount, RandomSource random, int emeraldFallback);
}
