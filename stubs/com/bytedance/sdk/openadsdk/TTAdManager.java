/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which cannot be had here:
 * the manager that creates the ad loaders.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
