/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which cannot be had here:
 * the ad loader. A slot with an empty code id answers onError; any other answers one ad.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class TTAdNative {

    public static final int ERROR_EMPTY_CODE_ID = 1;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    private static boolean isEmpty(AdSlot slot) {
        return slot.getCodeId() == null || slot.getCodeId().isEmpty();
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadBannerExpressAd(slot, listener);
    }

    /**
     * This stub calls the listener synchronously before returning, unlike Pangle, which loads over
     * the network and calls back later.
     */
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (isEmpty(slot)) {
            listener.onError(ERROR_EMPTY_CODE_ID, "empty code id");
        } else {
            listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context)));
        }
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (isEmpty(slot)) {
            listener.onError(ERROR_EMPTY_CODE_ID, "empty code id");
        } else {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        }
    }

    /**
     * The timeout is ignored in this stub, so onTimeout is never called.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        if (isEmpty(slot)) {
            listener.onError(ERROR_EMPTY_CODE_ID, "empty code id");
        } else {
            listener.onSplashAdLoad(new TTSplashAd(context));
        }
    }
}
