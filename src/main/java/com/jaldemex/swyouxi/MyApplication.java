/*
 * Application subclass exposing the build-time CH value as a static field.
 */
package com.jaldemex.swyouxi;

import android.app.Application;

public class MyApplication extends Application {
    public static final String ch = BuildConfig.CH;
}
