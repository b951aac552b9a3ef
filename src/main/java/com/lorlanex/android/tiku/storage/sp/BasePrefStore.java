/*
 * Reads JSON-backed objects out of SharedPreferences. Subclasses supply the preference file
 * through getPreferences. readJson parses the string stored under a key into the requested
 * IJsonable type. It returns null when the key is absent and passes any JsonException from
 * JsonMapper on to the caller.
 */
package com.lorlanex.android.tiku.storage.sp;

import android.content.SharedPreferences;

import com.android.tiku.architect.data.base.IJsonable;
import com.android.tiku.architect.data.base.JsonMapper;
import com.android.tiku.exception.JsonException;

public abstract class BasePrefStore extends BaseStore {

    protected abstract SharedPreferences getPreferences();

    protected <T extends IJsonable> T readJsonFromPrefs(SharedPreferences prefs, String key, Class<T> clazz) throws JsonException {
        if (prefs.contains(key)) {
            return JsonMapper.parseJsonObject(prefs.getString(key, ""), clazz);
        } else {
            return null;
        }
    }

    protected <T extends IJsonable> T readJson(String key, Class<T> clazz) throws JsonException {
        return readJsonFromPrefs(getPreferences(), key, clazz);
    }
}
