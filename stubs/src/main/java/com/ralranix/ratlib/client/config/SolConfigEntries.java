// Stand-in for ratlib's config entries: each reads its config value, and setting one sets the value and saves the spec.
package com.ralranix.ratlib.client.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

public class SolConfigEntries {
    private final List<Entry> entries = new ArrayList<>();

    public List<Entry> getEntries() {
        return entries;
    }

    public void hint(Component text) {
        entries.add(new Entry(Kind.HINT, text, null, null, null, 0, 0));
    }

    public void header(Component text) {
        entries.add(new Entry(Kind.HEADER, text, null, null, null, 0, 0));
    }

    public void percentSlider(Component label, ForgeConfigSpec.DoubleValue value, ForgeConfigSpec spec) {
        entries.add(new Entry(Kind.PERCENT, label, value, spec, v -> Component.literal(Math.round((Double) v * 100) + "%"), 0, 1));
    }

    public void intSlider(Component label, ForgeConfigSpec.IntValue value, int min, int max, ForgeConfigSpec spec) {
        entries.add(new Entry(Kind.INT, label, value, spec, v -> Component.literal(String.valueOf(v)), min, max));
    }

    public void toggle(Component label, ForgeConfigSpec.BooleanValue value, ForgeConfigSpec spec) {
        entries.add(new Entry(Kind.TOGGLE, label, value, spec, v -> Component.literal((Boolean) v ? "ON" : "OFF"), 0, 0));
    }

    @SuppressWarnings("unchecked")
    public <E extends Enum<E>> void enumCycle(Component label, ForgeConfigSpec.EnumValue<E> value, Function<E, Component> names,
                                              ForgeConfigSpec spec) {
        entries.add(new Entry(Kind.CYCLE, label, value, spec, v -> names.apply((E) v), 0, 0));
    }

    public enum Kind {
        HINT, HEADER, PERCENT, INT, TOGGLE, CYCLE
    }

    public record Entry(Kind kind, Component label, @Nullable ForgeConfigSpec.ConfigValue<?> value,
                        @Nullable ForgeConfigSpec spec, @Nullable Function<Object, Component> display, double min, double max) {
        public Object get() {
            return value.get();
        }

        /** The value as the screen shows it. */
        public Component valueText() {
            return display.apply(value.get());
        }

        /** A slider moved to a position from 0 to 1 along its range. */
        public void slide(double position) {
            double raw = min + Math.max(0, Math.min(1, position)) * (max - min);
            set(kind == Kind.INT ? (Object) (int) Math.round(raw) : (Object) raw);
        }

        /** A toggle flipped or a choice cycled to the next constant. */
        @SuppressWarnings("unchecked")
        public void click() {
            if (kind == Kind.TOGGLE) {
                set(!(Boolean) value.get());
            } else if (kind == Kind.CYCLE) {
                List<Object> constants = Arrays.asList(((Enum<?>) value.get()).getDeclaringClass().getEnumConstants());
                set(constants.get((constants.indexOf(value.get()) + 1) % constants.size()));
            }
        }

        @SuppressWarnings("unchecked")
        private void set(Object newValue) {
            ((ForgeConfigSpec.ConfigValue<Object>) value).set(newValue);
            spec.save();
        }
    }
}
