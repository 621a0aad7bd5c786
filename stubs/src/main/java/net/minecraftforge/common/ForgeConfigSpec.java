// Stand-in for Forge's ForgeConfigSpec, over night-config.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.InMemoryFormat;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import net.minecraftforge.fml.config.ModConfig;

public class ForgeConfigSpec {
    private final Config values = Config.of(LinkedHashMap::new, InMemoryFormat.withUniversalSupport());
    private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
    private CommentedConfig config;
    private ModConfig owner;

    public boolean isLoaded() {
        return config != null;
    }

    /** Sections as nested configs and entries as ConfigValue leaves, in declaration order. */
    public UnmodifiableConfig getValues() {
        return values.unmodifiable();
    }

    /** Corrects the loaded file in place, adds the comments and binds it; true when anything was corrected. */
    public boolean setConfig(ModConfig owner, CommentedConfig config) {
        boolean changed = correct(values, config, List.of());
        this.owner = owner;
        this.config = config;
        return changed;
    }

    public void save() {
        if (owner == null) throw new IllegalStateException("Config spec is not loaded");
        owner.save();
    }

    private boolean correct(UnmodifiableConfig spec, CommentedConfig file, List<String> parent) {
        boolean changed = false;
        // Unlike Forge, keys in the file that the spec lacks are kept rather than removed.
        for (Map.Entry<String, Object> e : spec.valueMap().entrySet()) {
            List<String> path = new ArrayList<>(parent);
            path.add(e.getKey());
            Object raw = file.get(path);
            String comment = sectionComments.get(path);
            if (e.getValue() instanceof ConfigValue<?> value) {
                comment = value.comment;
                if (!value.accepts(raw)) {
                    file.set(path, value.toRaw(value.def));
                    changed = true;
                }
            } else {
                if (!(raw instanceof Config)) {
                    file.set(path, file.createSubConfig());
                    changed = true;
                }
                changed |= correct((UnmodifiableConfig) e.getValue(), file, path);
            }
            if (comment != null) file.setComment(path, comment);
        }
        return changed;
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> current = new ArrayList<>();
        private String comment;

        /** Comment lines for the next define or push. */
        public Builder comment(String... lines) {
            comment = " " + String.join("\n ", lines);
            return this;
        }

        public Builder push(String section) {
            current.add(section);
            spec.values.set(current, spec.values.createSubConfig());
            if (comment != null) spec.sectionComments.put(List.copyOf(current), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            // An empty path throws IndexOutOfBoundsException here; Forge throws
            // IllegalArgumentException.
            current.remove(current.size() - 1);
            return this;
        }

        public BooleanValue define(String key, boolean def) {
            return add(key, new BooleanValue(def));
        }

        public IntValue defineInRange(String key, int def, int min, int max) {
            return add(key, new IntValue(def, min, max));
        }

        public DoubleValue defineInRange(String key, double def, double min, double max) {
            return add(key, new DoubleValue(def, min, max));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String key, E def) {
            return add(key, new EnumValue<>(def));
        }

        public ForgeConfigSpec build() {
            return spec;
        }

        private <V extends ConfigValue<?>> V add(String key, V value) {
            ConfigValue<?> entry = value;
            List<String> path = new ArrayList<>(current);
            path.add(key);
            entry.path = List.copyOf(path);
            entry.comment = comment;
            entry.spec = spec;
            comment = null;
            spec.values.set(path, entry);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final T def;
        private List<String> path;
        private String comment;
        private ForgeConfigSpec spec;

        ConfigValue(T def) {
            this.def = def;
        }

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return def;
        }

        /** The loaded value (the default if the stored one is unusable). */
        public T get() {
            // Reads the file on each call and falls back to the default; Forge caches the value
            // until the config reloads.
            Object raw = loaded().get(path);
            return accepts(raw) ? convert(raw) : def;
        }

        public void set(T value) {
            loaded().set(path, toRaw(value));
        }

        public void save() {
            spec.save();
        }

        boolean accepts(Object raw) {
            return raw != null && raw.getClass() == def.getClass();
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }

        Object toRaw(Object value) {
            return value;
        }

        private CommentedConfig loaded() {
            if (spec.config == null) throw new IllegalStateException("Config " + path + " is not loaded yet");
            return spec.config;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean def) {
            super(def);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(int def, int min, int max) {
            super(def);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean accepts(Object raw) {
            return (raw instanceof Integer || raw instanceof Long)
                    && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max;
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(double def, double min, double max) {
            super(def);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean accepts(Object raw) {
            return raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max;
        }

        @Override
        Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }

    /** Stored in the file as the constant's name. */
    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(E def) {
            super(def);
        }

        @Override
        boolean accepts(Object raw) {
            return convert(raw) != null;
        }

        @Override
        E convert(Object raw) {
            for (E constant : getDefault().getDeclaringClass().getEnumConstants()) {
                // Names must match exactly; Forge's defineEnum by default also accepts another
                // letter case.
                if (constant == raw || constant.name().equals(raw)) return constant;
            }
            return null;
        }

        @Override
        Object toRaw(Object value) {
            return ((Enum<?>) value).name();
        }
    }
}
