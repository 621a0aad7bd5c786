// Stand-in for ratlib's RecipePreference: recipes preferred when several match one grid.
package com.ralranix.ratlib.recipe;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.minecraft.world.item.crafting.Recipe;

public final class RecipePreference {
    private static final List<Predicate<Recipe<?>>> PREFERRED = new CopyOnWriteArrayList<>();

    private RecipePreference() {
    }

    public static void register(Predicate<Recipe<?>> preferred) {
        PREFERRED.add(preferred);
    }

    public static boolean isPreferred(Recipe<?> recipe) {
        return PREFERRED.stream().anyMatch(p -> p.test(recipe));
    }
}
