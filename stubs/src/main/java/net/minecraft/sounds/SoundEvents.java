// Stand-in for Minecraft's SoundEvents: the pick-up sound.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_12019_ = new SoundEvent(new ResourceLocation("entity.item.pickup"));

    private SoundEvents() {
    }
}
