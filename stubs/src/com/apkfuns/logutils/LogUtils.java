/*
 * Stand-in for the logging library com.apkfuns.logutils, which no registry here serves: only the
 * member the app calls, writing to android.util.Log.
 */
package com.apkfuns.logutils;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void e(Object msg) {
        Log.e("LogUtils", String.valueOf(msg));
    }
}
