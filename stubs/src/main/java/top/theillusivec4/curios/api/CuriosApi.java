// Stand-in for the Curios API: each player has one slot each of "currency", "belt" and "hands", and a menu showing them.
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;
import net.minecraftforge.network.NetworkHooks;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {
    }

    public static synchronized LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        // Each entity gets a fixed inventory of one slot for each of these three identifiers the
        // first time it is asked for. In Curios, slot types and their sizes come from registered
        // configuration, and an entity without the capability gets an empty optional.
        ICuriosItemHandler inventory = INVENTORIES.computeIfAbsent(entity, e -> {
            Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();
            for (String id : new String[] {"currency", "belt", "hands"}) {
                IDynamicStackHandler stacks = new Stacks();
                curios.put(id, () -> stacks);
            }
            return () -> curios;
        });
        return LazyOptional.of(() -> inventory);
    }

    /** Opens the Curios screen's menu: every curio slot, then the player's inventory. */
    public static void openCuriosMenu(ServerPlayer player) {
        NetworkHooks.openScreen(player, new SimpleMenuProvider((id, inventory, p) -> new CuriosMenu(id, p),
                Component.literal("Curios")));
    }

    private static final class Stacks extends ItemStackHandler implements IDynamicStackHandler {
        Stacks() {
            super(1);
        }

        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }
    }

    public static final class CuriosMenu extends AbstractContainerMenu {
        CuriosMenu(int id, Player player) {
            super(null, id);
            int y = 8;
            for (ICurioStacksHandler handler : getCuriosInventory(player).orElse(null).getCurios().values()) {
                for (int i = 0; i < handler.getStacks().getSlots(); i++, y += 18) {
                    m_38897_(new SlotItemHandler(handler.getStacks(), i, 8, y));
                }
            }
            addPlayerSlots(player.m_150109_(), 8, 84);
        }

        @Override
        public ItemStack m_7648_(Player player, int index) {
            return ItemStack.EMPTY;
        }

        @Override
        public boolean m_6875_(Player player) {
            return true;
        }
    }
}
