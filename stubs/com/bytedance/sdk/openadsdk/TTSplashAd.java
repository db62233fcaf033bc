/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which cannot be had here:
 * a splash ad whose view is a blue block with the word 开屏广告. It reports onAdShow once its view
 * is attached, onAdClicked on a click, and onAdTimeOver when its countdown ends.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {

    public static final long COUNTDOWN_MILLIS = 3000;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = TTNativeExpressAd.standInView(context, "开屏广告", 0xFF1565C0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(v, getInteractionType());
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(final View v) {
                // the listener is set after the view is added: report on the next turn of the loop
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdShow(v, getInteractionType());
                    }
                });
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdTimeOver();
                    }
                }, COUNTDOWN_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Always browser type here; the Pangle SDK returns each ad's own type.
     */
    public int getInteractionType() {
        return TTNativeExpressAd.INTERACTION_TYPE_BROWSER;
    }

    /**
     * This stub ignores the listener, whereas the Pangle SDK reports app download progress to it.
     */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }
}
