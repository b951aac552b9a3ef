/*
 * Base for data objects: serializes itself to JSON through one shared Gson instance and reports
 * itself valid by default.
 */
package com.android.tiku.architect.data.base;

import com.google.gson.Gson;

public class BaseEntity implements ICheckable, IJsonable {

    private static Gson sGson = new Gson();

    @Override
    public String writeJson() {
        return sGson.toJson(this);
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
