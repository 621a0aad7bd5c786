// Stand-in for Minecraft's Player: inventory, ender chest, the open menu, stats and dropping items.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final PlayerEnderChestContainer enderChest = new PlayerEnderChestContainer();
    private final Map<Stat<?>, Integer> stats = new HashMap<>();
    private final String name;
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;

    public Player(Level level, UUID id, String name) {
        super(EntityType.PLAYER, level);
        this.uuid = id;
        this.name = name;
        this.f_36095_ = new InventoryMenu(inventory);
        this.f_36096_ = f_36095_;
    }

    public String getScoreboardName() {
        return name;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public PlayerEnderChestContainer m_36327_() {
        return enderChest;
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return inventory.m_8020_(hand == InteractionHand.MAIN_HAND ? inventory.f_35977_ : 40);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.m_6836_(hand == InteractionHand.MAIN_HAND ? inventory.f_35977_ : 40, stack);
    }

    public void m_5661_(Component message, boolean actionBar) {
    }

    public ItemEntity m_36176_(ItemStack stack, boolean randomly) {
        // The item appears at the player's feet with no pick-up delay or throw motion, even for an
        // empty stack. Minecraft returns null for an empty stack; otherwise it spawns the item
        // below eye height with a pick-up delay.
        ItemEntity entity = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack);
        m_9236_().addFreshEntity(entity);
        return entity;
    }

    public void m_6278_(Stat<?> stat, int amount) {
        stats.merge(stat, amount, Integer::sum);
    }

    public void m_5893_(MenuProvider provider) {
    }

    /** Closes the open menu and goes back to the inventory menu. */
    public void closeContainer() {
        f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }
}
