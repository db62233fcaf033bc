/*
 * Callback through which an ad implementation reports clicks, shows, errors, loading, closing and
 * skipping to its caller.
 */
package com.ad.adcoresdk.module;

import android.view.View;

public interface AdCallBack {
    public void onClick(View adView, int adType);

    public void onShow(View adView, int adType);

    public void onError(int code, String message);

    public void onLoaded();

    public void onClose();

    public void onSkip();
}
