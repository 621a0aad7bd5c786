// Stand-in for Minecraft's PlayerAdvancements: criteria read from advancement JSON listen for this player until granted.
package net.minecraft.server;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;

public class PlayerAdvancements {
    private final Set<String> done = new HashSet<>();

    /** Reads a criterion {"trigger": id, "conditions": {...}} of an advancement and listens for it. */
    public void listen(String advancement, JsonObject criterion) {
        ResourceLocation id = new ResourceLocation(GsonHelper.getAsString(criterion, "trigger"));
        CriterionTrigger<?> trigger = CriteriaTriggers.getCriterion(id);
        if (trigger == null) {
            throw new IllegalArgumentException("Unknown criterion trigger " + id);
        }
        JsonObject conditions = criterion.has("conditions") ? GsonHelper.getAsJsonObject(criterion, "conditions") : new JsonObject();
        listen(trigger, advancement, conditions);
    }

    private <T extends CriterionTriggerInstance> void listen(CriterionTrigger<T> trigger, String advancement, JsonObject conditions) {
        T instance = trigger.createInstance(conditions, new DeserializationContext(new ResourceLocation(advancement)));
        trigger.addPlayerListener(this, new CriterionTrigger.Listener<>(instance, advancement));
    }

    /**
     * Marks the whole advancement done by its name in one step. Minecraft records progress per
     * criterion, grants rewards when all are met and saves it. Listeners stay registered here.
     */
    public void award(String advancement) {
        done.add(advancement);
    }

    public boolean isDone(String advancement) {
        return done.contains(advancement);
    }
}
