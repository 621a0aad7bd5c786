// Stand-in for Minecraft's CriterionTrigger: reads instances from JSON and keeps listeners per player.
package net.minecraft.advancements;

import com.google.gson.JsonObject;

import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    ResourceLocation m_7295_();

    T createInstance(JsonObject json, DeserializationContext context);

    void addPlayerListener(PlayerAdvancements advancements, Listener<T> listener);

    /** An instance listening on behalf of one advancement; running it grants that advancement. */
    record Listener<T extends CriterionTriggerInstance>(T trigger, String advancement) {
        public void run(PlayerAdvancements advancements) {
            advancements.award(advancement);
        }
    }
}
