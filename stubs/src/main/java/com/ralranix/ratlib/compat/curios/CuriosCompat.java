// Stand-in for ratlib's Curios compat: Curios slots reached only while the curios mod is loaded.
package com.ralranix.ratlib.compat.curios;

import java.util.Map;
import java.util.function.ToIntFunction;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.SlotItemHandler;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class CuriosCompat {
    private CuriosCompat() {
    }

    public static boolean isLoaded() {
        return ModList.get().isLoaded("curios");
    }

    @Nullable
    private static ICuriosItemHandler curios(Player player) {
        return isLoaded() ? CuriosApi.getCuriosInventory(player).orElse(null) : null;
    }

    /** Offers what remains to each stack of one slot type in turn; returns what is left. */
    public static ItemStack insertIntoSlot(Player player, String slotId, ItemStack stack, SlotInserter inserter) {
        ICuriosItemHandler curios = curios(player);
        ICurioStacksHandler handler = curios == null ? null : curios.getCurios().get(slotId);
        ItemStack remaining = stack;
        for (int i = 0; handler != null && i < handler.getStacks().getSlots() && !remaining.isEmpty(); i++) {
            remaining = inserter.insert(handler.getStacks(), i, handler.getStacks().getStackInSlot(i), remaining);
        }
        return remaining;
    }

    public static ItemStack getStack(Player player, String identifier, int slot) {
        ICuriosItemHandler curios = curios(player);
        ICurioStacksHandler handler = curios == null ? null : curios.getCurios().get(identifier);
        return handler != null && slot >= 0 && slot < handler.getStacks().getSlots()
                ? handler.getStacks().getStackInSlot(slot) : ItemStack.EMPTY;
    }

    /** The slot type whose stacks a menu slot shows, or null. */
    @Nullable
    public static String identifierMatching(Player player, Slot slot) {
        ICuriosItemHandler curios = curios(player);
        if (curios == null || !(slot instanceof SlotItemHandler handlerSlot)) {
            return null;
        }
        for (Map.Entry<String, ICurioStacksHandler> entry : curios.getCurios().entrySet()) {
            if (entry.getValue().getStacks() == handlerSlot.getItemHandler()) {
                return entry.getKey();
            }
        }
        return null;
    }

    public static int countInAllSlots(Player player, ToIntFunction<ItemStack> counter) {
        ICuriosItemHandler curios = curios(player);
        int total = 0;
        for (ICurioStacksHandler handler : curios == null ? java.util.List.<ICurioStacksHandler>of() : curios.getCurios().values()) {
            IDynamicStackHandler stacks = handler.getStacks();
            for (int i = 0; i < stacks.getSlots(); i++) {
                total += counter.applyAsInt(stacks.getStackInSlot(i));
            }
        }
        return total;
    }

    @FunctionalInterface
    public interface SlotInserter {
        ItemStack insert(IItemHandlerModifiable handler, int slot, ItemStack stored, ItemStack remaining);
    }
}
