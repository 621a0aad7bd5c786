// Stand-in for Mojang's DataFixerUpper codecs: decodes JSON only.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;

@FunctionalInterface
public interface App<O> {
    O decode(JsonObject object);
}
