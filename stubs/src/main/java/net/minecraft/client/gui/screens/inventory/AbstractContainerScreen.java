// Stand-in for Minecraft's AbstractContainerScreen: centred on the screen, draws its background, title and slot items.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97728_ = 8;
    protected int f_97729_ = 6;
    protected int f_97730_ = 8;
    protected int f_97731_ = 166 - 94;
    protected final T f_97732_;
    protected int f_97735_;
    protected int f_97736_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    public T getMenu() {
        return f_97732_;
    }

    @Override
    protected void init() {
        f_97735_ = (width - f_97726_) / 2;
        f_97736_ = (height - f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        // Only the title is recorded; Minecraft's renderLabels also draws the inventory label.
        graphics.record("title " + getTitle().getString() + " at " + f_97728_ + "," + f_97729_);
        for (Slot slot : f_97732_.f_38839_) {
            if (slot.m_6657_()) {
                graphics.record("item " + slot.m_7993_() + " at " + (f_97735_ + slot.x) + "," + (f_97736_ + slot.y));
            }
        }
    }

    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        for (Slot slot : f_97732_.f_38839_) {
            int x = mouseX - f_97735_ - slot.x;
            int y = mouseY - f_97736_ - slot.y;
            // Hover box is the bare 16x16 icon; Minecraft adds a one-pixel border and shows no
            // tooltip while carrying an item.
            if (slot.m_6657_() && x >= 0 && x < 16 && y >= 0 && y < 16) {
                graphics.record("tooltip " + slot.m_7993_().getHoverName().getString());
            }
        }
    }
}
