/*
 * Thin wrapper over android.util.Log that puts one fixed tag on every message; the Throwable form
 * also logs the stack trace.
 */
package com.ad.adcoresdk.tools;

import android.util.Log;

public class Lg {
    private static final String TAG = "---adcoresdk";

    public static void e(Throwable e) {
        Log.e(TAG, e.toString(), e);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
