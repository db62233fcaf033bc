/*
 * Contract for an ad network wrapper: express, splash and banner ads are shown with a callback,
 * while full-screen ads are loaded with a callback and shown by a separate call.
 */
package com.ad.adcoresdk.module;

import android.app.Activity;
import android.view.ViewGroup;

public interface AdSdk {
    public void showExpress(Activity activity, AdCallBack callback);

    public void onDestory();

    public void loadFullScreen(AdCallBack callback);

    public void showFullScreen(Activity activity);

    public void showSplash(Activity activity, AdCallBack callback, ViewGroup container);

    public void showBanner(Activity activity, AdCallBack callBack, ViewGroup container, int wpx, int hpx);
}
