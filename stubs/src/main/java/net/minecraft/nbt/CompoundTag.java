// Stand-in for Minecraft's NBT compound tag, with the official and the intermediate names the mod calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Insertion order is kept here, while Minecraft's compound uses a hash map, so iteration and
     * toString order can differ.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag put(String key, Tag tag) {
        // This stub stores a null tag, while Minecraft's put throws IllegalArgumentException for a
        // null value.
        return tags.put(key, tag);
    }

    public void putByte(String key, byte value) {
        put(key, NumericTag.ofByte(value));
    }

    public void putShort(String key, short value) {
        put(key, NumericTag.ofShort(value));
    }

    public void putInt(String key, int value) {
        put(key, NumericTag.ofInt(value));
    }

    public void putLong(String key, long value) {
        put(key, NumericTag.ofLong(value));
    }

    public void putString(String key, String value) {
        put(key, new StringTag(value));
    }

    public void putUUID(String key, UUID id) {
        long most = id.getMostSignificantBits();
        long least = id.getLeastSignificantBits();
        put(key, new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public byte getTagType(String key) {
        Tag tag = tags.get(key);
        return tag == null ? 0 : tag.getId();
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public boolean contains(String key, int type) {
        byte id = getTagType(key);
        return id == type || type == TAG_ANY_NUMERIC && tags.get(key) instanceof NumericTag;
    }

    public boolean hasUUID(String key) {
        return tags.get(key) instanceof IntArrayTag t && t.getAsIntArray().length == 4;
    }

    public UUID getUUID(String key) {
        // A missing key, another tag type or an array whose length is not four fails here with a
        // cast, null or index exception, or silently ignores extra ints. Minecraft throws
        // IllegalArgumentException instead.
        int[] v = ((IntArrayTag) tags.get(key)).getAsIntArray();
        return new UUID((long) v[0] << 32 | (v[1] & 0xFFFFFFFFL), (long) v[2] << 32 | (v[3] & 0xFFFFFFFFL));
    }

    private Number number(String key) {
        return tags.get(key) instanceof NumericTag n ? n.getAsNumber() : 0;
    }

    public byte getByte(String key) {
        return number(key).byteValue();
    }

    public int getInt(String key) {
        return number(key).intValue();
    }

    public long getLong(String key) {
        return number(key).longValue();
    }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag s ? s.value() : "";
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag getList(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    // Intermediate names.
    public void m_128356_(String key, long value) {
        putLong(key, value);
    }

    public void m_128359_(String key, String value) {
        putString(key, value);
    }

    public Tag m_128365_(String key, Tag tag) {
        return put(key, tag);
    }

    public void m_128405_(String key, int value) {
        putInt(key, value);
    }

    public boolean m_128441_(String key) {
        return contains(key);
    }

    public int m_128451_(String key) {
        return getInt(key);
    }

    public long m_128454_(String key) {
        return getLong(key);
    }

    public String m_128461_(String key) {
        return getString(key);
    }

    public CompoundTag m_128469_(String key) {
        return getCompound(key);
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.put(k, v.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
