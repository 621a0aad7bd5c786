// Stand-in for Forge's LazyOptional: a value made on first use, or none.
package net.minecraftforge.common.util;

import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

public final class LazyOptional<T> {
    private static final LazyOptional<?> EMPTY = new LazyOptional<>(null);
    @Nullable
    private final Supplier<T> supplier;
    private T value;

    private LazyOptional(@Nullable Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @Nullable
    private synchronized T resolve() {
        // A supplier that returns null leaves this empty and is asked again on each use, whereas
        // Forge throws an IllegalStateException.
        if (value == null && supplier != null) {
            value = supplier.get();
        }
        return value;
    }

    public boolean isPresent() {
        return resolve() != null;
    }

    public T orElse(T other) {
        T v = resolve();
        return v != null ? v : other;
    }

    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        T v = resolve();
        return v == null ? empty() : of(() -> mapper.apply(v));
    }
}
