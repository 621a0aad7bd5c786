// Stand-in for Minecraft's PlayerEnderChestContainer: 27 slots and the ender chest they were opened through.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.level.block.entity.EnderChestBlockEntity;

public class PlayerEnderChestContainer extends SimpleContainer {
    @Nullable
    private EnderChestBlockEntity activeChest;

    public PlayerEnderChestContainer() {
        super(27);
    }

    public void m_40105_(@Nullable EnderChestBlockEntity chest) {
        this.activeChest = chest;
    }

    public boolean m_150633_(EnderChestBlockEntity chest) {
        return activeChest == chest;
    }
}
