// Stand-in for an analytics SDK, which this build does not have: events are only written to the log.
package com.calravo.consultant.statistic.analytics;

import android.content.Context;

import com.calravo.core.utils.log.LogUtils;

/**
 * Both calls only write to the log; nothing is sent anywhere.
 */
public final class EventTracker {

    public static void onEvent(String event) {
        LogUtils.info("EventTracker", "event: " + event);
    }

    /**
     * context must not be null; its package name goes into the log line.
     */
    public static void onAppExit(Context context) {
        LogUtils.info("EventTracker", "app exit: " + context.getPackageName());
    }
}
