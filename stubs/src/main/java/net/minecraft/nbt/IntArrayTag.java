// Stand-in for Minecraft's NBT int array tag (UUIDs are stored as four ints).
package net.minecraft.nbt;

import java.util.Arrays;

public final class IntArrayTag implements Tag {
    private final int[] values;

    public IntArrayTag(int[] values) {
        this.values = values.clone();
    }

    /**
     * This stub copies the array both in and out, so changing the returned array leaves the tag as
     * it is. Minecraft hands back its backing array.
     */
    public int[] getAsIntArray() {
        return values.clone();
    }

    @Override
    public byte getId() {
        return TAG_INT_ARRAY;
    }

    @Override
    public Tag copy() {
        return new IntArrayTag(values);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntArrayTag t && Arrays.equals(t.values, values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        return Arrays.toString(values);
    }
}
