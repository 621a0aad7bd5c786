// Stand-in for ratlib's DualCost: a price of up to two stacks.
package com.ralranix.ratlib.economy;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public record DualCost(ItemStack first, ItemStack second) {
    public static DualCost emeralds(int count) {
        return new DualCost(new ItemStack(Items.EMERALD, count), ItemStack.EMPTY);
    }
}
