// Stand-in for Minecraft's DeserializationContext: the advancement being read.
package net.minecraft.advancements.critereon;

import net.minecraft.resources.ResourceLocation;

public record DeserializationContext(ResourceLocation getAdvancementId) {
}
