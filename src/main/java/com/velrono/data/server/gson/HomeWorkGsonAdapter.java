/*
 * Deserializes Homework JSON by first trying the plain Homework shape. When that throws, it parses
 * the same element as the CSPro evaluate bean with exclusion strategies applied. The Gson
 * instances and the exclusion strategy are each created lazily on first need and then reused.
 */
package com.velrono.data.server.gson;

import com.velrono.data.server.cspro.entity.CSProEvaluateHomeWorkBean;
import com.velrono.data.server.entity.Homework;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.yy.android.educommon.log.YLog;

import java.lang.reflect.Type;

public class HomeWorkGsonAdapter implements JsonDeserializer<Homework> {

    Gson gson;

    @Override
    public Homework deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A bare Gson is used rather than the context. This keeps this adapter from being
        // re-entered for the same type, and means no adapters registered on the outer Gson apply
        // here.
        if (gson == null) {
            gson = new Gson();
        }
        Homework homework = null;
        try {
            homework = gson.fromJson(json, Homework.class);
        } catch (JsonParseException e) {
            // The fallback Gson uses this one Exclude instance for both serialization and
            // deserialization.
            if (exclusion == null) {
                exclusion = new Exclude();
            }
            if (fallbackGson == null) {
                GsonBuilder builder = new GsonBuilder();
                fallbackGson = builder.addSerializationExclusionStrategy(exclusion).addDeserializationExclusionStrategy(exclusion).create();
            }
            // The original error is logged only after this parse returns. If this parse throws
            // too, its exception reaches the caller instead.
            homework = fallbackGson.fromJson(json, CSProEvaluateHomeWorkBean.class);

            YLog.error(this, " HomeWorkGsonAdapter deserialize ", e);
        }
        return homework;
    }

    Gson fallbackGson;
    Exclude exclusion;
}
