/*
 * Thin wrappers that parse and serialise through one shared Gson instance.
 */
package com.calravo.consultant.utils;

import com.google.gson.Gson;

public final class JsonUtils {

    /**
     * Gson is thread-safe, so one static instance serves all callers.
     */
    private static final Gson GSON = new Gson();

    /** Null for a null or empty string. */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
