// Stand-in for Minecraft's Blocks: the vanilla blocks the host places.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block AIR = register("air");
    public static final Block STONE = register("stone");
    public static final Block CHEST = register("chest");
    public static final Block ENDER_CHEST = register("ender_chest");

    private Blocks() {
    }

    private static Block register(String name) {
        // Plain blocks without properties; Minecraft's chests have their own classes and states.
        Block block = new Block();
        ForgeRegistries.BLOCKS.register(new ResourceLocation(name), block);
        return block;
    }
}
