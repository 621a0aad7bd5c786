/*
 * Client screen for CoinContainerMenu that takes its image size and label positions from the
 * menu's Layout. The background texture is picked from the container's slot count and drawn at the
 * image size against the layout's full texture dimensions.
 */
package com.ralranix.ratcurrency.client;

import com.ralranix.ratcurrency.RatCurrency;
import com.ralranix.ratcurrency.inventory.CoinContainerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class CoinContainerScreen extends AbstractContainerScreen<CoinContainerMenu> {
    private static final ResourceLocation SATCHEL =
            new ResourceLocation(RatCurrency.MOD_ID, "textures/gui/satchel.png");
    private static final ResourceLocation POUCH =
            new ResourceLocation(RatCurrency.MOD_ID, "textures/gui/pouch.png");
    private static final ResourceLocation CASE =
            new ResourceLocation(RatCurrency.MOD_ID, "textures/gui/case.png");
    private static final ResourceLocation CRATE =
            new ResourceLocation(RatCurrency.MOD_ID, "textures/gui/crate.png");

    public CoinContainerScreen(CoinContainerMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        CoinContainerMenu.Layout layout = menu.getLayout();
        this.f_97726_ = layout.imageWidth();
        this.f_97727_ = layout.imageHeight();
        this.f_97730_ = layout.playerInvX();
        // This value is set 11 pixels above the layout's player inventory Y; for example, a layout
        // Y of 84 gives 73.
        this.f_97731_ = layout.playerInvY() - 11;
        this.f_97728_ = layout.containerX();
        this.f_97729_ = 6;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Texture and layout are looked up on every background draw. The layout's texture width
        // and height are passed separately from the drawn size, so UV coordinates are scaled
        // against that texture size rather than a fixed one.
        ResourceLocation texture = textureForSlots(this.f_97732_.getContainerSlotCount());
        CoinContainerMenu.Layout layout = this.f_97732_.getLayout();
        graphics.m_280163_(
                texture,
                this.f_97735_,
                this.f_97736_,
                0f,
                0f,
                this.f_97726_,
                this.f_97727_,
                layout.textureWidth(),
                layout.textureHeight()
        );
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    // Picks the background by container size; any other size uses the case texture.
    private static ResourceLocation textureForSlots(int slots) {
        // For example, 6 slots give the satchel, 9 the pouch, 96 the crate, and 27 falls through
        // to the case.
        if (slots == 6) {
            return SATCHEL;
        }
        if (slots == 9) {
            return POUCH;
        }
        if (slots == 96) {
            return CRATE;
        }
        return CASE;
    }
}
