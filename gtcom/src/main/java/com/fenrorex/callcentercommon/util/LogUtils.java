/*
 * Writes info-level log lines under one fixed tag.
 */
package com.fenrorex.callcentercommon.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "CallCenter";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
