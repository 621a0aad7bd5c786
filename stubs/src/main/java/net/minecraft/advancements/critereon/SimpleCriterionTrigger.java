// Stand-in for Minecraft's SimpleCriterionTrigger: listeners per player, granted when a trigger's test passes.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends AbstractCriterionTriggerInstance> implements CriterionTrigger<T> {
    private final Map<PlayerAdvancements, List<Listener<T>>> listeners = new HashMap<>();

    @Override
    public void addPlayerListener(PlayerAdvancements advancements, Listener<T> listener) {
        listeners.computeIfAbsent(advancements, a -> new ArrayList<>()).add(listener);
    }

    @Override
    public final T createInstance(JsonObject json, DeserializationContext context) {
        // Any player condition in the JSON is ignored here; Minecraft reads it from the player
        // key.
        return m_7214_(json, ContextAwarePredicate.ANY, context);
    }

    protected abstract T m_7214_(JsonObject json, ContextAwarePredicate player, DeserializationContext context);

    /** Runs, and stops listening with, every listener of the player whose instance passes the test. */
    protected void m_66234_(ServerPlayer player, Predicate<T> test) {
        PlayerAdvancements advancements = player.getAdvancements();
        List<Listener<T>> passed = new ArrayList<>();
        for (Listener<T> listener : listeners.getOrDefault(advancements, List.of())) {
            // Only the instance test runs; Minecraft also checks the player predicate.
            if (test.test(listener.trigger())) {
                passed.add(listener);
            }
        }
        for (Listener<T> listener : passed) {
            listener.run(advancements);
            listeners.get(advancements).remove(listener);
        }
    }
}
