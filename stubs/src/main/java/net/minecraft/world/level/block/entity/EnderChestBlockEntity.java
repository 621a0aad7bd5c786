// Stand-in for Minecraft's EnderChestBlockEntity: opens the player's own ender inventory.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class EnderChestBlockEntity extends BlockEntity {
    public EnderChestBlockEntity(BlockPos pos) {
        super(pos);
    }
}
