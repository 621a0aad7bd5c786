// Stand-in for Forge's NetworkHooks.openScreen: opens a server menu and builds the client's menu and screen from its data.
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    private NetworkHooks() {
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        openScreen(player, provider, buf -> {
        });
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        openScreen(player, provider, buf -> buf.m_130064_(pos));
    }

    /**
     * Unlike Forge, there is no size check on the extra data, no container-open event and no
     * packet: the client's menu and screen are made here in the same JVM.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        if (player.f_36096_ != player.f_36095_) {
            player.m_9230_();
        }
        int id = player.nextContainerCounter();
        AbstractContainerMenu menu = provider.createMenu(id, player.m_150109_(), player);
        if (menu == null) {
            return;
        }
        FriendlyByteBuf data = new FriendlyByteBuf();
        extraData.accept(data);
        player.f_36096_ = menu;
        Minecraft client = Minecraft.m_91087_();
        LocalPlayer clientPlayer = client.player;
        if (clientPlayer != null && clientPlayer.m_20148_().equals(player.m_20148_()) && menu.getType() != null) {
            AbstractContainerMenu clientMenu = menu.getType().create(id, clientPlayer.m_150109_(), data);
            clientPlayer.f_36096_ = clientMenu;
            client.screen = MenuScreens.create(menu.getType(), clientMenu, clientPlayer.m_150109_(), provider.getDisplayName());
        }
    }
}
