// Stand-in for Minecraft's AbstractCriterionTriggerInstance: the criterion id and player predicate of an instance.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;

import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;

public abstract class AbstractCriterionTriggerInstance implements CriterionTriggerInstance {
    private final ResourceLocation criterion;
    private final ContextAwarePredicate player;

    protected AbstractCriterionTriggerInstance(ResourceLocation criterion, ContextAwarePredicate player) {
        this.criterion = criterion;
        this.player = player;
    }

    public ResourceLocation getCriterion() {
        return criterion;
    }

    @Override
    public JsonObject m_7683_(SerializationContext context) {
        // Empty here; Minecraft's version adds the player predicate under player.
        return new JsonObject();
    }
}
