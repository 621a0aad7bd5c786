// Stand-in for Minecraft's GsonHelper: typed reads of JSON members that fail on a missing or wrong member.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() {
    }

    /**
     * Messages here are shorter than Minecraft's, which also name the expected type when a member
     * is missing and the type found when it is wrong.
     */
    private static JsonElement member(JsonObject json, String key) {
        if (!json.has(key)) {
            throw new JsonSyntaxException("Missing " + key);
        }
        return json.get(key);
    }

    public static String getAsString(JsonObject json, String key) {
        JsonElement e = member(json, key);
        if (!e.isJsonPrimitive()) {
            throw new JsonSyntaxException("Expected " + key + " to be a string");
        }
        return e.getAsString();
    }

    public static String getAsString(JsonObject json, String key, String fallback) {
        return json.has(key) ? getAsString(json, key) : fallback;
    }

    public static int getAsInt(JsonObject json, String key) {
        JsonElement e = member(json, key);
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) {
            throw new JsonSyntaxException("Expected " + key + " to be an int");
        }
        return e.getAsInt();
    }

    public static int getAsInt(JsonObject json, String key, int fallback) {
        return json.has(key) ? getAsInt(json, key) : fallback;
    }

    public static JsonObject getAsJsonObject(JsonObject json, String key) {
        JsonElement e = member(json, key);
        if (!e.isJsonObject()) {
            throw new JsonSyntaxException("Expected " + key + " to be an object");
        }
        return e.getAsJsonObject();
    }

    public static JsonArray getAsJsonArray(JsonObject json, String key) {
        JsonElement e = member(json, key);
        if (!e.isJsonArray()) {
            throw new JsonSyntaxException("Expected " + key + " to be an array");
        }
        return e.getAsJsonArray();
    }

    public static String m_13906_(JsonObject json, String key) {
        return getAsString(json, key);
    }

    public static int m_13927_(JsonObject json, String key) {
        return getAsInt(json, key);
    }
}
