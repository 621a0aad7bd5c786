// Stand-in for Minecraft's CriterionTriggerInstance: a criterion's conditions, writable back to JSON.
package net.minecraft.advancements;

import com.google.gson.JsonObject;

import net.minecraft.advancements.critereon.SerializationContext;

public interface CriterionTriggerInstance {
    JsonObject m_7683_(SerializationContext context);
}
