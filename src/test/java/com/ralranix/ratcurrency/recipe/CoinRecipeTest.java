/*
 * Checks the coin exchange recipes: 100 coins of one tier craft one of the next and one coin
 * crafts 100 of the tier below, counted across the whole grid. craft() reports the result tier and
 * count together with every slot count left afterwards, so the assertions cover how many coins are
 * consumed and from which slots. The downgrade recipe matches 100 coins only while polymorph is
 * reported present, and every tier pair must load from data and survive a serializer round trip.
 * The polymorph flag is set in a try block and cleared in finally, so a failed assertion cannot
 * leave it set.
 */
package com.ralranix.ratcurrency.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.ralranix.ratcurrency.ModTestBase;
import com.ralranix.ratcurrency.item.CoinTier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.Test;

class CoinRecipeTest extends ModTestBase {
    /**
     * Fills the first slots in argument order and leaves the rest of the 3x3 grid empty.
     */
    private static TransientCraftingContainer grid(ItemStack... stacks) {
        TransientCraftingContainer grid = new TransientCraftingContainer(3, 3);
        for (int i = 0; i < stacks.length; i++) grid.m_6836_(i, stacks[i]);
        return grid;
    }

    private static ItemStack coins(CoinTier tier, int count) {
        return new ItemStack(tier.getItem(), count);
    }

    /** Crafts once and answers "result count xN | grid counts". */
    private static String craft(TransientCraftingContainer grid) {
        ItemStack out = RecipeManager.craft(grid, SERVER.overworld());
        StringBuilder s = new StringBuilder(out.isEmpty() ? "-" : CoinTier.of(out.getItem()) + " x" + out.getCount()).append(" |");
        // Lists the count of every slot, m_6643_ of them, so leftovers and untouched stacks both
        // show.
        for (int i = 0; i < grid.m_6643_(); i++) s.append(' ').append(grid.m_8020_(i).getCount());
        return s.toString();
    }

    @Test
    void aHundredCopperCraftOneSilverAndOneSilverAHundredCopper() {
        assertEquals("SILVER x1 | 0 0 0 0 0 0 0 0 0", craft(grid(coins(CoinTier.COPPER, 100))));
        assertEquals("COPPER x100 | 0 0 0 0 0 0 0 0 0", craft(grid(coins(CoinTier.SILVER, 1))));
    }

    @Test
    void theUpgradeTakesExactlyAHundredFromTheWholeGrid() {
        // Coins are taken from the first slots first: 64+40 leaves 4 in slot 1, and nine 12-gold
        // stacks (108) empty eight slots (96) and take 4 from the last, leaving 8.
        assertEquals("SILVER x1 | 0 0 0 0 0 0 0 0 0", craft(grid(coins(CoinTier.COPPER, 64), coins(CoinTier.COPPER, 36))));
        assertEquals("SILVER x1 | 0 4 0 0 0 0 0 0 0", craft(grid(coins(CoinTier.COPPER, 64), coins(CoinTier.COPPER, 40))));
        ItemStack[] twelves = new ItemStack[9];
        for (int i = 0; i < 9; i++) twelves[i] = coins(CoinTier.GOLD, 12);
        assertEquals("PLATINUM x1 | 0 0 0 0 0 0 0 0 8", craft(grid(twelves)));
        // Under 100 coins, a foreign item or a second tier blocks the craft and leaves the grid
        // unchanged.
        assertEquals("- | 64 35 0 0 0 0 0 0 0", craft(grid(coins(CoinTier.COPPER, 64), coins(CoinTier.COPPER, 35))));
        assertEquals("- | 100 1 0 0 0 0 0 0 0", craft(grid(coins(CoinTier.COPPER, 100), new ItemStack(Items.STONE))));
        assertEquals("- | 100 1 0 0 0 0 0 0 0", craft(grid(coins(CoinTier.COPPER, 100), coins(CoinTier.SILVER, 1))));
    }

    @Test
    void theDowngradeStopsAtAHundredUnlessPolymorphChooses() {
        // 99 silver downgrades and uses up one coin, but 100 silver upgrades to gold and the
        // downgrade reports no match.
        assertEquals("COPPER x100 | 98 0 0 0 0 0 0 0 0", craft(grid(coins(CoinTier.SILVER, 99))));
        assertEquals("GOLD x1 | 0 0 0 0 0 0 0 0 0", craft(grid(coins(CoinTier.SILVER, 100))));
        CraftingRecipe down = RecipeManager.getRecipes().get(new ResourceLocation("ratcurrency", "silver_coin_to_copper_coin"));
        assertEquals(false, down.m_5818_(grid(coins(CoinTier.SILVER, 100)), SERVER.overworld()));
        ModList.get().setPresent("polymorph", true);
        try {
            // With polymorph present the downgrade also matches 100 silver, yet crafting still
            // yields gold here.
            assertTrue(down.m_5818_(grid(coins(CoinTier.SILVER, 100)), SERVER.overworld()));
            assertEquals("GOLD x1 | 0 0 0 0 0 0 0 0 0", craft(grid(coins(CoinTier.SILVER, 100))));
            assertEquals("COPPER x100 | 98 0 0 0 0 0 0 0 0", craft(grid(coins(CoinTier.SILVER, 99))));
        } finally {
            ModList.get().setPresent("polymorph", false);
        }
    }

    @Test
    void everyTierPairLoadsFromDataAndSurvivesTheNetwork() {
        for (CoinTier low : CoinTier.values()) {
            // The top tier has no next and is skipped; every other tier is checked in both
            // directions under ids like "<low>_to_<high>".
            CoinTier high = low.next();
            if (high == null) continue;
            check(low.itemId() + "_to_" + high.itemId(), coins(low, 100), high, 1);
            check(high.itemId() + "_to_" + low.itemId(), coins(high, 1), low, 100);
        }
        // An ingredient naming an unknown coin must make parsing throw.
        assertThrows(RuntimeException.class, () -> RecipeManager.fromJson(new ResourceLocation("ratcurrency", "bad"), JsonParser.parseString(
                "{\"type\":\"ratcurrency:coin_upgrade\",\"ingredient\":\"ratcurrency:tin_coin\",\"result\":\"ratcurrency:silver_coin\"}").getAsJsonObject()));
    }

    @SuppressWarnings("unchecked")
    private static void check(String path, ItemStack input, CoinTier out, int count) {
        CraftingRecipe read = RecipeManager.getRecipes().get(new ResourceLocation("ratcurrency", path));
        RecipeSerializer<CraftingRecipe> serializer = (RecipeSerializer<CraftingRecipe>) read.m_7707_();
        FriendlyByteBuf buf = new FriendlyByteBuf();
        serializer.m_6178_(buf, read);
        // The same match and result checks run on the recipe loaded from data and on the one
        // serializer.m_8005_ builds from the buffer passed to m_6178_ with it.
        for (CraftingRecipe recipe : new CraftingRecipe[] {read, serializer.m_8005_(read.m_6423_(), buf)}) {
            assertTrue(recipe.m_5818_(grid(input), SERVER.overworld()), path);
            ItemStack result = recipe.m_5874_(grid(input), RegistryAccess.EMPTY);
            assertEquals(out + " x" + count, CoinTier.of(result.getItem()) + " x" + result.getCount(), path);
        }
    }
}
