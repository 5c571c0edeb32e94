/*
 * Sends every adapter log line through android.util.Log under the one tag "DAU", so all of them
 * can be filtered together.
 */
package com.lorlatra.adsjh.utils;

import android.util.Log;

public class DAULogger {

    private static final String TAG = "DAU";

    public static void LogD(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Logs only while debug logging is on for the tag (adb shell setprop log.tag.DAU DEBUG).
     */
    public static void LogDByDebug(String msg) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, msg);
        }
    }
}
