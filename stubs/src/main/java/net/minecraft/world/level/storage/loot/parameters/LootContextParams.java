// Stand-in for Minecraft's LootContextParams: the values the mod's loot modifiers read.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public final class LootContextParams {
    /**
     * Only two of Minecraft's loot context parameters are declared.
     */
    public static final LootContextParam<ItemStack> TOOL = new LootContextParam<>(new ResourceLocation("tool"));
    public static final LootContextParam<BlockState> BLOCK_STATE = new LootContextParam<>(new ResourceLocation("block_state"));

    private LootContextParams() {
    }
}
