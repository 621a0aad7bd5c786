// Stand-in for Minecraft's ChestBlockEntity: 27 slots that open a three-row chest menu, with an item handler capability.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.Container;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;

public class ChestBlockEntity extends BlockEntity implements Container, MenuProvider {
    private final SimpleContainer items = new SimpleContainer(27);
    private final LazyOptional<IItemHandler> handler = LazyOptional.of(() -> new InvWrapper(this));

    public ChestBlockEntity(BlockPos pos) {
        super(pos);
    }

    @Override
    public int m_6643_() {
        return items.m_6643_();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items.m_8020_(slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.m_6836_(slot, stack);
        m_6596_();
    }

    @Override
    public boolean stillValid(Player player) {
        return level != null && level.m_7702_(m_58899_()) == this && player.m_20275_(
                m_58899_().getX() + 0.5D, m_58899_().getY() + 0.5D, m_58899_().getZ() + 0.5D) <= 64D;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.chest");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        return ChestMenu.m_39237_(id, inventory, this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        // Forge's getCapability also takes a side, and a chest's handler covers the double chest
        // when one forms; here it always wraps just this block entity.
        return capability == ForgeCapabilities.ITEM_HANDLER ? (LazyOptional<T>) handler : super.getCapability(capability);
    }
}
