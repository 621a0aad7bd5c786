// Stand-in for Minecraft's ItemEntity: a stack on the ground, optionally reserved for one player; touching it picks it up.
package net.minecraft.world.entity.item;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;

public class ItemEntity extends Entity {
    private ItemStack item;
    @Nullable
    private UUID f_265881_;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack m_32055_() {
        return item;
    }

    public void setTarget(@Nullable UUID target) {
        this.f_265881_ = target;
    }

    /** A player touches the item: Forge's pick-up event first, then the inventory takes what fits. */
    public void playerTouch(Player player) {
        if (item.isEmpty() || MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player, this))) {
            return;
        }
        int before = item.getCount();
        ItemStack copy = item.copy();
        if (f_265881_ == null || f_265881_.equals(player.m_20148_())) {
            player.m_150109_().m_36054_(item);
        }
        int taken = before - item.getCount();
        if (taken > 0) {
            player.m_7938_(this, taken);
            ForgeEventFactory.firePlayerItemPickupEvent(player, this, copy.copyWithCount(taken));
        }
        if (item.isEmpty()) {
            discard();
        }
    }
}
