// Stand-in for Mojang's DataFixerUpper codecs: decodes JSON only.
package com.mojang.serialization.codecs;

import java.util.function.BiFunction;
import java.util.function.Function;

/** Field groups; apply joins one with a constructor into a decoder. */
public final class Products {
    private Products() {}

    public interface Function3<A, B, C, R> { R apply(A a, B b, C c); }
    public interface Function4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }
    public interface Function5<A, B, C, D, E, R> { R apply(A a, B b, C c, D d, E e); }

    public interface P1<O, T1> {
        App<O> apply(RecordCodecBuilder.Instance<O> i, Function<T1, O> f);

        /** Decodes this field, then the four of {@code rest}, in order. */
        default <T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> and(P4<O, T2, T3, T4, T5> rest) {
            return (i, f) -> o -> apply(i, t1 -> rest.apply(i, (t2, t3, t4, t5) -> f.apply(t1, t2, t3, t4, t5))
                    .decode(o)).decode(o);
        }
    }

    public interface P2<O, T1, T2> { App<O> apply(RecordCodecBuilder.Instance<O> i, BiFunction<T1, T2, O> f); }
    public interface P3<O, T1, T2, T3> { App<O> apply(RecordCodecBuilder.Instance<O> i, Function3<T1, T2, T3, O> f); }
    public interface P4<O, T1, T2, T3, T4> {
        App<O> apply(RecordCodecBuilder.Instance<O> i, Function4<T1, T2, T3, T4, O> f);
    }
    public interface P5<O, T1, T2, T3, T4, T5> {
        App<O> apply(RecordCodecBuilder.Instance<O> i, Function5<T1, T2, T3, T4, T5, O> f);
    }
}
