/*
 * Gson exclusion strategy that drops every field whose name ends in HtmlElements and never skips a
 * whole class.
 */
package com.velrono.data.server.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Leaves out the fields that hold HTML parsed on the device (named ...HtmlElements): they are
 * never in the server's JSON.
 */
public class Exclude implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        // The suffix match is case-sensitive: contentHtmlElements is skipped, but contentHtml is
        // not.
        return f.getName().endsWith("HtmlElements");
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
