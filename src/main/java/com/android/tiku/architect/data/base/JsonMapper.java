/*
 * Converts between objects and JSON text with one shared Gson instance, turning Gson's parse
 * errors into the checked JsonException so callers handle bad stored text in a single way.
 */
package com.android.tiku.architect.data.base;

import com.android.tiku.exception.JsonException;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Reads and writes the JSON that the stores keep in preferences.
 */
public class JsonMapper {
    private static final Gson GSON = new Gson();

    public static <T> T parseJsonObject(String json, Class<T> clazz) throws JsonException {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            throw new JsonException(e);
        }
    }

    public static String writeValue(Object value) {
        return GSON.toJson(value);
    }
}
