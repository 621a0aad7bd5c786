// Stand-in for Minecraft's NBT numbers: one class for every width, read back as any width.
package net.minecraft.nbt;

public final class NumericTag implements Tag {
    private final byte id;
    private final Number value;

    private NumericTag(byte id, Number value) {
        this.id = id;
        this.value = value;
    }

    public static NumericTag ofByte(byte v) {
        return new NumericTag(TAG_BYTE, v);
    }

    public static NumericTag ofShort(short v) {
        return new NumericTag(TAG_SHORT, v);
    }

    public static NumericTag ofInt(int v) {
        return new NumericTag(TAG_INT, v);
    }

    public static NumericTag ofLong(long v) {
        return new NumericTag(TAG_LONG, v);
    }

    public static NumericTag ofDouble(double v) {
        return new NumericTag(TAG_DOUBLE, v);
    }

    public Number getAsNumber() {
        return value;
    }

    @Override
    public byte getId() {
        return id;
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag n && n.id == id && n.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        // This gives the bare number, with no SNBT type suffix such as b, s, L or d as Minecraft
        // prints.
        return String.valueOf(value);
    }
}
