// Stand-in for Minecraft's ServerPlayer: what it was sent, its menus, using items, ticking and advancements.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkHooks;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    private final List<Object> received = new ArrayList<>();
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private boolean disconnected;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, UUID id, String name) {
        super(server.overworld(), id, name);
        this.f_8924_ = server;
    }

    /** Everything sent to this player's client: chat and action-bar messages and packets. */
    public List<Object> getReceived() {
        return received;
    }

    public void receive(Object message) {
        received.add(message);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        // Only the component is recorded, so whether it was meant for the action bar is lost,
        // unlike Minecraft, which sends a system chat packet carrying that flag.
        receive(message);
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    @Override
    public void m_5893_(MenuProvider provider) {
        NetworkHooks.openScreen(this, provider);
    }

    public void m_9230_() {
        closeContainer();
    }

    public boolean m_9232_() {
        return disconnected;
    }

    public void disconnect() {
        disconnected = true;
        m_9230_();
    }

    /** The player uses the item in a hand. */
    public InteractionResultHolder<ItemStack> useItem(InteractionHand hand) {
        // Calls the item's use directly, without the game mode's checks such as cooldowns or
        // spectator mode. The returned stack is not put back into the hand as Minecraft does.
        return m_21120_(hand).getItem().use(m_9236_(), this, hand);
    }

    public void tick() {
        if (f_36096_ != f_36095_ && !f_36096_.m_6875_(this)) {
            m_9230_();
        }
    }
}
