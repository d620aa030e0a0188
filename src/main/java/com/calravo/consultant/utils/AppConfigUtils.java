/*
 * Reads app configuration through the application context: the screen size in pixels, the
 * APP_CHANNEL manifest meta-data and the package name.
 */
package com.calravo.consultant.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.calravo.consultant.AppApplication;

public final class AppConfigUtils {

    /** e.g. "1080*1920". */
    public static String getScreenSize() {
        DisplayMetrics metrics = AppApplication.getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getChannel() {
        return getMetaData(AppApplication.getContext(), "APP_CHANNEL");
    }

    public static String getPackageName() {
        return AppApplication.getContext().getPackageName();
    }

    /** The manifest meta-data value as a string (numbers in decimal), "" when absent. */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle data = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // String.valueOf keeps numeric meta-data readable, so an integer 5 becomes "5"; a
            // missing key or absent meta-data falls back to the empty result.
            return data != null && data.containsKey(key) ? String.valueOf(data.get(key)) : "";
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives the same empty fallback instead of throwing.
            return "";
        }
    }
}
