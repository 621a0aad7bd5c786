// Stand-in for Minecraft's BlockEntity, with Forge's capabilities.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class BlockEntity {
    private final BlockPos pos;
    @Nullable
    protected Level level;

    public BlockEntity(BlockPos pos) {
        this.pos = pos;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public BlockPos m_58899_() {
        return pos;
    }

    /** Marks the block entity for saving; nothing is saved here. */
    public void m_6596_() {
    }

    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        return LazyOptional.empty();
    }
}
