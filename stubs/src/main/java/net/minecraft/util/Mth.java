// Stand-in for Minecraft's Mth: the one helper the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    /** A uniform int from min to max, both included; min when the range is empty. */
    public static int nextInt(RandomSource random, int min, int max) {
        return min >= max ? min : random.nextInt(max - min + 1) + min;
    }
}
