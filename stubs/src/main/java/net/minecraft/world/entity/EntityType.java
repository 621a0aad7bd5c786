// Stand-in for Minecraft's EntityType: a category; the vanilla types are registered under minecraft.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Four types carrying only a category; Minecraft's EntityType has many more, with sizes and
 * factories.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<Entity> ITEM = register("item", MobCategory.MISC);
    public static final EntityType<Entity> PLAYER = register("player", MobCategory.MISC);
    public static final EntityType<Entity> ZOMBIE = register("zombie", MobCategory.MONSTER);
    public static final EntityType<Entity> COW = register("cow", MobCategory.CREATURE);

    private final MobCategory category;

    public EntityType(MobCategory category) {
        this.category = category;
    }

    public MobCategory m_20674_() {
        return category;
    }

    private static EntityType<Entity> register(String name, MobCategory category) {
        EntityType<Entity> type = new EntityType<>(category);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(name), type);
        return type;
    }
}
