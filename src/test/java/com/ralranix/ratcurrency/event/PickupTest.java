/*
 * Tests what happens when a player touches a dropped coin stack: where the coins go, how they
 * compress into higher tiers, who may pick them up, how a container takes only part of them and
 * when the coin_count trigger fires. touch places an item entity at the overworld origin and calls
 * playerTouch. crit builds that trigger's JSON for a tier and minimum, and in counts one tier
 * inside a container stack.
 */
package com.ralranix.ratcurrency.event;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralranix.ratcurrency.ModTestBase;
import com.ralranix.ratcurrency.advancement.ModCriteria;
import com.ralranix.ratcurrency.item.CoinTier;
import com.ralranix.ratcurrency.registry.ModItems;
import com.ralranix.ratcurrency.util.CoinHelper;

import java.util.Map;

import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.advancements.critereon.SerializationContext;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

class PickupTest extends ModTestBase {
    static ItemStack of(RegistryObject<Item> item, int n) {
        return new ItemStack(item.get(), n);
    }

    static ItemEntity touch(ServerPlayer p, ItemStack s) {
        ItemEntity e = new ItemEntity(SERVER.overworld(), 0, 0, 0, s);
        e.playerTouch(p);
        return e;
    }

    static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }

    static JsonObject crit(String tier, int min) {
        return json("{trigger:'ratcurrency:coin_count',conditions:{tier:'" + tier + "',min:" + min + "}}");
    }

    static int in(ItemStack s, CoinTier t) {
        return CoinHelper.countInStack(s, t);
    }

    @Test
    void coinsGoIntoCuriosThenContainersThenTheInventory() {
        ServerPlayer p = login("Picker");
        ItemStack pouch = of(ModItems.COIN_POUCH, 1);
        p.m_150109_().m_6836_(5, pouch);
        // The 30 gold all go into the pouch, leaving the entity empty. The next 80 bring the total
        // to 110, which the pouch holds as 1 platinum and 10 gold.
        assertTrue(touch(p, of(ModItems.GOLD_COIN, 30)).m_32055_().isEmpty());
        touch(p, of(ModItems.GOLD_COIN, 80));
        assertEquals(10, in(pouch, CoinTier.GOLD));
        assertEquals(1, in(pouch, CoinTier.PLATINUM));
        assertEquals(10, CoinHelper.countCoins(p, CoinTier.GOLD));

        p.getAdvancements().listen("t:c", crit("copper", 100));
        ModList.get().setPresent("curios", true);
        try {
            Map<String, ICurioStacksHandler> c = CuriosApi.getCuriosInventory(p).orElse(null).getCurios();
            ItemStack cur = of(ModItems.COIN_POUCH, 1), belt = of(ModItems.COIN_POUCH, 1), hands = of(ModItems.COIN_POUCH, 1);
            c.get("hands").getStacks().setStackInSlot(0, hands);
            // Only a hands pouch is worn, so it takes the 50 copper; 50 is under the minimum of
            // 100, so the criterion stays unmet.
            touch(p, of(ModItems.COPPER_COIN, 50));
            assertEquals(50, in(hands, CoinTier.COPPER));
            assertFalse(p.getAdvancements().isDone("t:c"));
            c.get("belt").getStacks().setStackInSlot(0, belt);
            // Once a belt pouch is worn the next 50 go there, and once a currency pouch is worn
            // the 7 go there. The order is currency, belt, hands, with the inventory pouch getting
            // none.
            touch(p, of(ModItems.COPPER_COIN, 50));
            c.get("currency").getStacks().setStackInSlot(0, cur);
            touch(p, of(ModItems.COPPER_COIN, 7));
            assertEquals(7, in(cur, CoinTier.COPPER));
            assertEquals(50, in(belt, CoinTier.COPPER));
            assertEquals(50, in(hands, CoinTier.COPPER));
            assertEquals(0, in(pouch, CoinTier.COPPER));
            // The worn pouches now hold 107 copper, past 100, so the criterion is met.
            assertTrue(p.getAdvancements().isDone("t:c"));
        } finally {
            ModList.get().setPresent("curios", false);
        }
    }

    @Test
    void reservedCoinsAndPartialFills() {
        ServerPlayer p = login("Owner");
        ServerPlayer other = login("Other");
        Inventory inv = p.m_150109_();
        ItemStack pouch = of(ModItems.COIN_POUCH, 1), satchel = of(ModItems.RAT_COIN_SATCHEL, 1);
        inv.m_6836_(5, pouch);
        ItemEntity e = new ItemEntity(SERVER.overworld(), 0, 0, 0, of(ModItems.GOLD_COIN, 5));
        // A stack targeted at another player stays on the ground for p: its count stays 5 and p
        // gains no gold.
        e.setTarget(other.m_20148_());
        e.playerTouch(p);
        assertEquals(5, e.m_32055_().getCount());
        assertEquals(0, CoinHelper.countCoins(p, CoinTier.GOLD));
        e.setTarget(p.m_20148_());
        e.playerTouch(p);
        assertEquals(5, in(pouch, CoinTier.GOLD));

        inv.m_6836_(6, satchel);
        inv.m_6836_(1, of(ModItems.COPPER_COIN, 60));
        inv.m_6836_(2, of(ModItems.COPPER_COIN, 60));
        // Of 52 rat coins the satchel takes 48, and the other 4 land loose; the two loose copper
        // stacks are left as they were.
        touch(p, of(ModItems.RAT_COIN, 44));
        touch(p, of(ModItems.RAT_COIN, 8));
        assertEquals(60, inv.m_8020_(1).getCount());
        assertEquals(60, inv.m_8020_(2).getCount());
        assertEquals(4, inv.m_8020_(0).getCount());
        assertEquals(ModItems.RAT_COIN.get(), inv.m_8020_(0).getItem());
        assertEquals(48, satchel.getTag().getCompound("Items").getList("Items", 10).stream()
                .mapToInt(t -> ((net.minecraft.nbt.CompoundTag) t).getInt("Count")).sum());
    }

    @Test
    void loosePickedUpCoinsCompressUpward() {
        ServerPlayer p = login("Saver");
        Inventory inv = p.m_150109_();
        inv.m_6836_(0, of(ModItems.COPPER_COIN, 60));
        // 60 loose + 60 picked up = 120 copper, stored as 1 silver and 20 copper.
        touch(p, of(ModItems.COPPER_COIN, 60));
        assertEquals(20, CoinHelper.countCoins(p, CoinTier.COPPER));
        assertEquals(1, CoinHelper.countCoins(p, CoinTier.SILVER));
        inv.m_6836_(7, of(ModItems.SILVER_COIN, 99));
        // 20 + 80 copper make 1 more silver, and 1 + 99 + 1 = 101 silver make 1 gold with 1 silver
        // over, leaving no copper.
        touch(p, of(ModItems.COPPER_COIN, 80));
        assertEquals(0, CoinHelper.countCoins(p, CoinTier.COPPER));
        assertEquals(1, CoinHelper.countCoins(p, CoinTier.SILVER));
        assertEquals(1, CoinHelper.countCoins(p, CoinTier.GOLD));
    }

    @Test
    void coinCountIsGrantedAfterPickupAndCloseNotWhileOpen() {
        ServerPlayer p = login("Counter");
        p.getAdvancements().listen("t:gold", crit("gold", 3));
        p.m_150109_().m_6836_(0, of(ModItems.COIN_POUCH, 1));
        touch(p, of(ModItems.GOLD_COIN, 2));
        assertFalse(p.getAdvancements().isDone("t:gold"));
        // While the pouch is open the criterion is not met, even with the third gold; only after
        // p.m_9230_() is it done.
        p.useItem(InteractionHand.MAIN_HAND);
        touch(p, of(ModItems.GOLD_COIN, 1));
        assertFalse(p.getAdvancements().isDone("t:gold"));
        p.m_9230_();
        assertTrue(p.getAdvancements().isDone("t:gold"));

        JsonObject cond = json("{tier:'gold',min:3}");
        // The criterion writes back the same JSON it was read from.
        assertEquals(cond, ModCriteria.COIN_COUNT.createInstance(cond, new DeserializationContext(new ResourceLocation("t:g")))
                .m_7683_(SerializationContext.INSTANCE));
        // tin is no coin tier, so listening for it throws.
        assertThrows(IllegalArgumentException.class, () -> p.getAdvancements().listen("t:bad", crit("tin", 1)));
    }
}
