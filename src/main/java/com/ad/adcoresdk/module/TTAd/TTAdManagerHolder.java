/*
 * Starts the ad SDK once behind a static flag and hands out its manager afterwards. init builds a
 * config from the caller's app id and starts the SDK; get fails until that has happened, so init
 * must run first.
 */
package com.ad.adcoresdk.module.TTAd;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;

public class TTAdManagerHolder {

  /**
   * Set only after the SDK init call returns, so a throwing init leaves it false and a later init
   * retries.
   */
  private static boolean sInit;

  public static TTAdManager get() {
    if (!sInit) {
      throw new RuntimeException("TTAdSdk is not init, please check.");
    }
    return com.bytedance.sdk.openadsdk.TTAdSdk.getAdManager();
  }

  public static void init(Context context,String sdkId) {
    doInit(context,sdkId);
  }

  private static void doInit(Context context,String sdkId) {
    // Later init calls do nothing, so the first context and id win.
    if (!sInit) {
      com.bytedance.sdk.openadsdk.TTAdSdk.init(context, buildConfig(context,sdkId));
      sInit = true;
    }
  }

  private static TTAdConfig buildConfig(Context context,String sdkId) {
    // Only the app id comes from the caller; every other option is fixed here.
    return new TTAdConfig.Builder()
            .appId(sdkId)
            .useTextureView(true)
            .appName("嗨秀美图")
            .titleBarTheme(1)
            .allowShowNotify(true)
            .allowShowPageWhenScreenLock(true)
            .debug(false)
            .directDownloadNetworkType(4, 3) // 允许直接下载的网络类型
            .supportMultiProcess(true)
            .needClearTaskReset()
            .build();
  }

}
