// Stand-in for Minecraft's StateDefinition: a block's properties by name.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition {
    private final Map<String, Property<?>> properties = new LinkedHashMap<>();

    /**
     * A repeated name overwrites here, where Minecraft's builder throws.
     */
    public StateDefinition(Property<?>... properties) {
        for (Property<?> property : properties) {
            this.properties.put(property.getName(), property);
        }
    }

    @Nullable
    public Property<?> getProperty(String name) {
        return properties.get(name);
    }
}
