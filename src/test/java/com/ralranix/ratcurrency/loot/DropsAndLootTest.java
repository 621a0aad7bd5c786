package com.ralranix.ratcurrency.loot;

import static com.ralranix.ratcurrency.config.RatCurrencyConfig.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.ralranix.ratcurrency.ModTestBase;
import com.ralranix.ratcurrency.item.CoinTier;
import com.ralranix.ratcurrency.registry.ModEnchantments;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class DropsAndLootTest extends ModTestBase {
    static final BooleanProperty TREASURE = BooleanProperty.create("treasure");
    /**
     * The namespaces match the tables the urn and skeleton modifiers look at; the othermod block
     * shows that a matching block elsewhere gets nothing.
     */
    static final Block URN = block("supplementaries", "urn"), JAR = block("othermod", "jar"),
            BONES = block("realmrpg_skeletons", "skeleton");
    /**
     * A modded MONSTER type, so MODDED_HOSTILE_DROP_CHANCE can be tested apart from vanilla
     * zombies.
     */
    static final EntityType<Entity> GHOUL = new EntityType<>(MobCategory.MONSTER);
    static final Enchantment OPULENCE = ModEnchantments.OPULENCE.get();

    static {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("othermod", "ghoul"), GHOUL);
    }

    static Block block(String namespace, String path) {
        Block block = new Block(TREASURE);
        ForgeRegistries.BLOCKS.register(new ResourceLocation(namespace, path), block);
        return block;
    }

    static ItemStack tool(Item item, Enchantment enchantment, int level) {
        ItemStack stack = new ItemStack(item);
        stack.enchant(enchantment, level);
        return stack;
    }

    /** Kills a mob at 3 64 5 and lists the item entities it left there. */
    static String kill(EntityType<?> type, Entity killer) {
        // The list is sized before the death and read again after it, so subList(before, ...)
        // holds only what this death added; that relies on getEntities returning the live list
        // rather than a copy.
        List<Entity> all = SERVER.overworld().getEntities();
        int before = all.size();
        LivingEntity mob = new LivingEntity(type, SERVER.overworld());
        mob.setPos(3, 64, 5);
        mob.die(new DamageSource(killer));
        StringBuilder out = new StringBuilder();
        for (Entity e : all.subList(before, all.size())) {
            assertEquals("3.0 64.0 5.0", e.m_20185_() + " " + e.m_20186_() + " " + e.m_20189_());
            ItemStack stack = ((ItemEntity) e).m_32055_();
            // Builds "count path" pairs in drop order, for example "2 silver_coin 50 copper_coin";
            // no drops gives "".
            out.append(stack.getCount()).append(' ').append(ForgeRegistries.ITEMS.getKey(stack.getItem()).getPath()).append(' ');
        }
        return out.toString().trim();
    }

    /**
     * A TreeSet keeps each distinct outcome once, so a set comparison checks that every value in a
     * range occurred and nothing outside it did.
     */
    static Set<String> kills(int times, Entity killer) {
        Set<String> seen = new TreeSet<>();
        for (int i = 0; i < times; i++) {
            seen.add(kill(EntityType.ZOMBIE, killer));
        }
        return seen;
    }

    static List<ItemStack> roll(String table, long seed, BlockState state, ItemStack tool) {
        // A given seed always yields the same random sequence, so the loops over seeds are
        // repeatable.
        LootContext context = new LootContext(new ResourceLocation(table), RandomSource.create(seed * 0x9E3779B97F4A7C15L));
        // A null state or tool leaves that parameter out, which the urn and skeleton guards depend
        // on.
        if (state != null) context.withParameter(LootContextParams.BLOCK_STATE, state);
        if (tool != null) context.withParameter(LootContextParams.TOOL, tool);
        return LootModifierManager.modifyLoot(new ObjectArrayList<>(), context);
    }

    static long value(List<ItemStack> coins) {
        // For example, 2 silver and 50 copper sum to 250, since 100 copper make a silver.
        return coins.stream().mapToLong(c -> copperValue(c.getCount(), CoinTier.of(c.getItem()))).sum();
    }

    static String book(ItemStack stack) {
        // Gives "id level" of the first stored enchantment, or "?" when the stack is not an
        // enchanted book.
        CompoundTag stored = EnchantedBookItem.getEnchantments(stack).getCompound(0);
        return stack.getItem() == Items.ENCHANTED_BOOK ? stored.getString("id") + " " + stored.getInt("lvl") : "?";
    }

    /**
     * Returns the Opulence level the table would offer at this power, or 0 when it is not among
     * the results.
     */
    static int offered(int power, Item item) {
        return EnchantmentHelper.getAvailableEnchantmentResults(power, new ItemStack(item)).stream()
                .filter(e -> e.enchantment == OPULENCE).mapToInt(e -> e.level).findFirst().orElse(0);
    }

    static List<Boolean> anvil() {
        return Stream.of(Items.DIAMOND_SWORD, Items.DIAMOND_PICKAXE, Items.DIAMOND_AXE, Items.DIAMOND_SHOVEL)
                .map(item -> OPULENCE.m_6081_(new ItemStack(item))).toList();
    }

    @Test
    void aMonsterSlainByAPlayerDropsCoinsInTheEnabledTiers() {
        // With min and max both 250 the roll is fixed: 250 copper drops as 2 silver and 50 copper,
        // and with silver off as copper stacks of 100, 100 and 50.
        config(MIN_COPPER, 250);
        config(MAX_COPPER, 250);
        Player killer = login("Slayer");
        assertEquals("2 silver_coin 50 copper_coin", kill(EntityType.ZOMBIE, killer));
        config(SILVER_ENABLED, false);
        assertEquals("100 copper_coin 100 copper_coin 50 copper_coin", kill(EntityType.ZOMBIE, killer));
    }

    @Test
    void theRollKeepsItsBoundsAndEachChanceAndKillRuleGuardsTheDrop() {
        Player killer = login("Hunter");
        config(MIN_COPPER, 2);
        config(MAX_COPPER, 6);
        // Two hundred kills must produce each amount from 2 to 6 and nothing else.
        assertEquals(Set.of("2 copper_coin", "3 copper_coin", "4 copper_coin", "5 copper_coin", "6 copper_coin"), kills(200, killer));
        // With min above max, mob drops collapse to min, so every kill gives exactly 5.
        config(MIN_COPPER, 5);
        config(MAX_COPPER, 3);
        assertEquals(Set.of("5 copper_coin"), kills(20, killer));
        // With the player-kill rule on by default, no killer, a zombie killer and a passive cow
        // all drop nothing.
        assertEquals("", kill(EntityType.ZOMBIE, null));
        assertEquals("", kill(EntityType.ZOMBIE, new LivingEntity(EntityType.ZOMBIE, SERVER.overworld())));
        assertEquals("", kill(EntityType.COW, killer));
        // A zero modded chance stops the ghoul only; the vanilla zombie still drops.
        config(MODDED_HOSTILE_DROP_CHANCE, 0.0);
        assertEquals("", kill(GHOUL, killer));
        assertEquals("5 copper_coin", kill(EntityType.ZOMBIE, killer));
        config(REQUIRE_PLAYER_KILL, false);
        assertEquals("5 copper_coin", kill(EntityType.ZOMBIE, null));
        // With DROP_CHANCE 0, every one of 20 kills is empty, so the only outcome is "".
        config(DROP_CHANCE, 0.0);
        assertEquals(Set.of(""), kills(20, killer));
    }

    @Test
    void opulenceOnTheKillersWeaponAddsItsConfiguredBonus() {
        config(MIN_COPPER, 250);
        config(MAX_COPPER, 250);
        Player killer = login("Rich");
        killer.m_150109_().m_6836_(0, tool(Items.DIAMOND_SWORD, OPULENCE, 3));
        // Opulence III raises 250 to 325, a 30% default bonus; a level 7 sword uses the level 5
        // setting, so 100% doubles 250 to 500, or 5 silver.
        assertEquals("3 silver_coin 25 copper_coin", kill(EntityType.ZOMBIE, killer));
        config(OPULENCE_LEVEL_5, 100);
        killer.m_150109_().m_6836_(0, tool(Items.DIAMOND_SWORD, OPULENCE, 7));
        assertEquals("5 silver_coin", kill(EntityType.ZOMBIE, killer));
        config(MIN_COPPER, 7);
        config(MAX_COPPER, 7);
        config(OPULENCE_LEVEL_1, 50);
        killer.m_150109_().m_6836_(0, tool(Items.DIAMOND_SWORD, OPULENCE, 1));
        // At 50%, 7 becomes 10.5, and 60 kills must show both 10 and 11, so the half is settled by
        // chance.
        assertEquals(Set.of("10 copper_coin", "11 copper_coin"), kills(60, killer));
        config(OPULENCE_ENABLED, false);
        assertEquals("7 copper_coin", kill(EntityType.ZOMBIE, killer));
    }

    @Test
    void theTableOffersOpulenceOnSwordsAndBooksAndTheAnvilOnSwordsPickaxesAndAxes() {
        assertEquals(List.of(1, 5), List.of(OPULENCE.getMinLevel(), OPULENCE.getMaxLevel()));
        for (int power = 1; power <= 110; power++) {
            int expected = 0;
            for (int level = 1; level <= 5; level++) {
                // Level costs run 15, 24, 33, 42, 51, each open for 50 above; the loop keeps the
                // highest level in range, so power 40 expects 3 (windows 15-65, 24-74, 33-83).
                int cost = 15 + 9 * (level - 1);
                expected = power >= cost && power <= cost + 50 ? level : expected;
            }
            assertEquals(expected, offered(power, Items.DIAMOND_SWORD));
            assertEquals(expected, offered(power, Items.BOOK));
            assertEquals(0, offered(power, Items.DIAMOND_PICKAXE));
        }
        // The anvil accepts sword, pickaxe and axe but not shovel, while the table never offers
        // Opulence on a pickaxe.
        assertEquals(List.of(true, true, true, false), anvil());
        config(OPULENCE_ENABLED, false);
        assertEquals(List.of(0, 0), List.of(offered(40, Items.DIAMOND_SWORD), offered(40, Items.BOOK)));
        assertEquals(List.of(false, false, false, false), anvil());
    }

    @Test
    void theDataModifiersAddBooksToTheirTableAndCoinsToTreasureUrnsAndSkeletons() {
        // The three modifiers must load in this order.
        assertEquals("[ratcurrency:urn_coins, ratcurrency:skeleton_coins, ratcurrency:opulence_book]",
                LootModifierManager.getModifiers().keySet().toString());
        BlockState treasure = URN.defaultBlockState().setValue(TREASURE, true);
        int books = 0;
        for (long seed = 0; seed < 300; seed++) {
            for (ItemStack stack : roll("minecraft:chests/simple_dungeon", seed, null, null)) {
                assertEquals("ratcurrency:opulence 1", book(stack));
                books++;
            }
            assertEquals(List.of(), roll("minecraft:chests/desert_pyramid", seed, null, null));
            // Treasure urns and skeleton_1 blocks must be worth between 1 and 2000 copper on every
            // seed.
            long urn = value(roll("supplementaries:blocks/urn", seed, treasure, null));
            long bones = value(roll("realmrpg_skeletons:blocks/skeleton_1", seed, BONES.defaultBlockState(), null));
            assertTrue(urn >= 1 && urn <= 2000 && bones >= 1 && bones <= 2000, urn + " " + bones);
        }
        assertTrue(books > 10 && books < 60, "books " + books);
    }

    @Test
    void urnAndSkeletonCoinsFollowTheirChecksRangesBonusAndSwitches() {
        BlockState treasure = URN.defaultBlockState().setValue(TREASURE, true), bones = BONES.defaultBlockState();
        // Each guard yields nothing on its own: a plain urn, a jar outside supplementaries, silk
        // touch, a crate table, a chests table, and a skeleton outside realmrpg_skeletons.
        assertEquals(List.of(), roll("supplementaries:blocks/urn", 1, URN.defaultBlockState(), null));
        assertEquals(List.of(), roll("othermod:blocks/jar", 1, JAR.defaultBlockState().setValue(TREASURE, true), null));
        assertEquals(List.of(), roll("realmrpg_skeletons:blocks/skeleton", 1, bones, tool(Items.DIAMOND_PICKAXE, Enchantments.SILK_TOUCH, 1)));
        assertEquals(List.of(), roll("realmrpg_skeletons:blocks/crate", 1, bones, null));
        assertEquals(List.of(), roll("realmrpg_skeletons:chests/skeleton", 1, bones, null));
        assertEquals(List.of(), roll("othermod:blocks/skeleton", 1, bones, null));
        // Unlike mob drops, a reversed urn range of 5 to 2 in copper only still produces every
        // value from 2 to 5.
        config(URN_COINS.minCount(), 5);
        config(URN_COINS.maxCount(), 2);
        config(URN_COINS.maxTier(), CoinTier.COPPER);
        Set<Long> seen = new TreeSet<>();
        for (long seed = 0; seed < 100; seed++) {
            seen.add(value(roll("supplementaries:blocks/urn", seed, treasure, null)));
        }
        assertEquals(Set.of(2L, 3L, 4L, 5L), seen);
        config(URN_COINS.maxCount(), 5);
        config(SKELETON_COINS.maxCount(), 1);
        config(SKELETON_COINS.maxTier(), CoinTier.COPPER);
        config(OPULENCE_LEVEL_3, 100);
        ItemStack rich = tool(Items.DIAMOND_PICKAXE, OPULENCE, 3);
        // A fixed count of 5 doubled by a 100% level-three bonus gives 10; the skeleton's single
        // copper doubles to 2.
        assertEquals(10, value(roll("supplementaries:blocks/urn", 1, treasure, rich)));
        assertEquals(2, value(roll("realmrpg_skeletons:blocks/skeleton", 1, bones, rich)));
        config(OPULENCE_ENABLED, false);
        assertEquals(5, value(roll("supplementaries:blocks/urn", 1, treasure, rich)));
        // Turning Opulence off also stops the dungeon book modifier.
        for (long seed = 0; seed < 100; seed++) {
            assertEquals(List.of(), roll("minecraft:chests/simple_dungeon", seed, null, null));
        }
        config(URN_COINS_ENABLED, false);
        config(SKELETON_COINS_ENABLED, false);
        assertEquals(List.of(), roll("supplementaries:blocks/urn", 1, treasure, null));
        assertEquals(List.of(), roll("realmrpg_skeletons:blocks/skeleton", 1, bones, null));
    }

    @Test
    void theBookLevelStaysInsideItsRangeAndTheEnchantments() {
        // Each case reads "minLevel,maxLevel:levels seen"; levels are held to the enchantment's 1
        // to 5, so 4-9 gives 4 and 5, 7-9 only 5, and 0-0 gives 1.
        for (String range : List.of("2,3:2 3", "4,9:4 5", "7,9:5", "0,0:1")) {
            String[] parts = range.split(":");
            String[] levels = parts[0].split(",");
            IGlobalLootModifier modifier = LootModifierManager.fromJson(JsonParser.parseString(
                    "{\"type\":\"ratcurrency:add_enchanted_book\",\"conditions\":[],\"enchantment\":\"ratcurrency:opulence\","
                            + "\"chance\":1,\"minLevel\":" + levels[0] + ",\"maxLevel\":" + levels[1] + "}").getAsJsonObject());
            Set<String> seen = new TreeSet<>();
            for (long seed = 0; seed < 50; seed++) {
                // With chance 1, every seed adds a book even with no block state or tool in the
                // context.
                modifier.apply(new ObjectArrayList<>(), new LootContext(new ResourceLocation("any:table"), RandomSource.create(seed)))
                        .forEach(stack -> seen.add(book(stack).split(" ")[1]));
            }
            assertEquals(parts[1], String.join(" ", seen), range);
        }
    }
}
