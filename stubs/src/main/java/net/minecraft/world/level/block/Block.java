// Stand-in for Minecraft's Block: a state definition and a default state.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class Block {
    private final StateDefinition stateDefinition;
    private final BlockState defaultState;

    public Block(Property<?>... properties) {
        this.stateDefinition = new StateDefinition(properties);
        Map<Property<?>, Comparable<?>> values = new HashMap<>();
        for (Property<?> property : properties) {
            values.put(property, property.getPossibleValues().get(0));
        }
        // Only the default state is built; Minecraft builds every property combination up front.
        this.defaultState = new BlockState(this, values);
    }

    public StateDefinition getStateDefinition() {
        return stateDefinition;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    @Nullable
    public MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        return null;
    }

    @Override
    public String toString() {
        return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}";
    }
}
