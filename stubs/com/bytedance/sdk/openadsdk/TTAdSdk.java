/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which cannot be had here:
 * init keeps the settings, getAdManager answers the manager that creates the ad loaders.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {

    private static TTAdManager adManager;

    public static void init(Context context, TTAdConfig config) {
        Log.i("TTAdSdk", "init appId=" + config.getAppId());
        adManager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
