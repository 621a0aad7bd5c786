// Stand-in for Mojang's DataFixerUpper codecs: decodes JSON only.
package com.mojang.serialization.codecs;

import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;

/** One field of a record O; its getter would serve only encoding. */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;

    /**
     * The getter is dropped, so records can only be decoded; Mojang's builder keeps it for
     * encoding.
     */
    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<O>> builder) {
        App<O> app = builder.apply(new Instance<>());
        return j -> {
            // Throws on bad input, where Mojang's codecs return an error result.
            if (!j.isJsonObject()) throw new JsonParseException("Not an object: " + j);
            return app.decode(j.getAsJsonObject());
        };
    }

    public static final class Instance<O> {
        private Instance() {}

        public <T1> Products.P1<O, T1> group(RecordCodecBuilder<O, T1> a) {
            return (i, f) -> o -> f.apply(a.field.decode(o));
        }

        public <T1, T2> Products.P2<O, T1, T2> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b) {
            return (i, f) -> o -> f.apply(a.field.decode(o), b.field.decode(o));
        }

        public <T1, T2, T3> Products.P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> a,
                RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c) {
            return (i, f) -> o -> f.apply(a.field.decode(o), b.field.decode(o), c.field.decode(o));
        }

        public <T1, T2, T3, T4> Products.P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> a,
                RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c, RecordCodecBuilder<O, T4> d) {
            return (i, f) -> o -> f.apply(a.field.decode(o), b.field.decode(o), c.field.decode(o), d.field.decode(o));
        }
    }
}
