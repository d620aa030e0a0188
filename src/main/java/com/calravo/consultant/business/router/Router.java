/*
 * Maps route keys to navigation paths. An unknown key falls back to a default, which is "/home/"
 * unless the caller supplies another.
 */
package com.calravo.consultant.business.router;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class Router {
    private static final Map<String, String> routes = new HashMap<>();

    static {
        routes.put("WEB", "/web/");
        routes.put("SHOPLOGIN", "/user/login");
        routes.put("BOTTOM_TAB", "/home/");
    }

    public static String getPath(String key) {
        return getPath(key, "/home/");
    }

    public static String getPath(String key, String defaultPath) {
        String path = routes.get(key);
        // A missing key (HashMap returns null) and an empty stored path both give the default.
        return !TextUtils.isEmpty(path) ? path : defaultPath;
    }
}
