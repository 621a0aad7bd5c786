// Stand-in for Mojang's DataFixerUpper codecs: decodes JSON only.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

@FunctionalInterface
public interface Codec<A> {
    A parse(JsonElement json);

    Codec<Integer> INT = j -> prim(j, JsonPrimitive::isNumber).getAsInt();
    Codec<Float> FLOAT = j -> prim(j, JsonPrimitive::isNumber).getAsFloat();
    Codec<Double> DOUBLE = j -> prim(j, JsonPrimitive::isNumber).getAsDouble();
    Codec<Boolean> BOOL = j -> prim(j, JsonPrimitive::isBoolean).getAsBoolean();
    Codec<String> STRING = j -> prim(j, JsonPrimitive::isString).getAsString();

    default MapCodec<A> fieldOf(String name) {
        return o -> {
            // A missing field throws JsonParseException here, whereas the library reports it as a
            // failed DataResult.
            if (!o.has(name)) throw new JsonParseException("Missing field: " + name);
            return parse(o.get(name));
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return o -> o.has(name) && !o.get(name).isJsonNull() ? parse(o.get(name)) : defaultValue;
    }

    private static JsonPrimitive prim(JsonElement j, Predicate<JsonPrimitive> kind) {
        if (j.isJsonPrimitive() && kind.test(j.getAsJsonPrimitive())) return j.getAsJsonPrimitive();
        throw new JsonParseException("Unexpected JSON value: " + j);
    }
}
