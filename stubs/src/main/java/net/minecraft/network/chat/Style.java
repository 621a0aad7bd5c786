// Stand-in for Minecraft's Style: only the colour that the mod sets.
package net.minecraft.network.chat;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

public record Style(@Nullable ChatFormatting getColor) {
    public static final Style EMPTY = new Style(null);
}
