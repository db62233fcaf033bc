/*
 * Wraps the openadsdk library behind the AdSdk interface so that four ad formats can be requested:
 * a popup express ad, a full-screen video, a splash and a banner. Every request goes through the
 * one TTAdNative made in the constructor, with an AdSlot built from one of the slot ids in AdInfo.
 * Request, show and click events are reported through RHTcAgent.onEvent, and load, show, click,
 * skip, close and error outcomes are forwarded to the caller's AdCallBack. The popup and banner
 * ads are kept in fields so that a new load destroys the previous one and onDestory can release
 * them. The video is also kept in a field, so loadFullScreen must deliver an ad before
 * showFullScreen can play anything.
 */
package com.ad.adcoresdk.module.TTAd;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ad.adcoresdk.manager.RHTcAgent;
import com.ad.adcoresdk.manager.beans.AdInfo;
import com.ad.adcoresdk.module.AdCallBack;
import com.ad.adcoresdk.module.AdSdk;
import com.ad.adcoresdk.tools.ScaleUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

/**
 * Each instance serves one AdInfo; every load method reads a different id from it (pop, sp, open
 * or ban) and issues one request per call.
 */
public class TTAdSdk implements AdSdk {

    private Context mContext;

    /**
     * Created once in the constructor and reused by every load method below.
     */
    private TTAdNative adNative;// 广告请求类

    /**
     * Supplies the slot ids for each request and the sdk name used as the first tag of every show
     * and click event.
     */
    private AdInfo mAdInfo;

    /**
     * Set only when a full-screen load succeeds; a later successful load overwrites it.
     */
    private TTFullScreenVideoAd videoAd;

    public TTAdSdk(Context context, AdInfo adInfo) {

        this.mContext = context;

        // Called before the loader is created on the next line, passing the sdk id from AdInfo.
        TTAdManagerHolder.init(context, adInfo.getSdkId());

        this.adNative = TTAdManagerHolder.get().createAdNative(context);

        this.mAdInfo = adInfo;
    }

    /**
     * Latest popup ad; destroyed when a newer popup load replaces it, or in onDestory.
     */
    private TTNativeExpressAd expressAd;

    /**
     * Latest banner ad, handled the same way as expressAd but by showBanner.
     */
    private TTNativeExpressAd bannerAd;

    /**
     * Load, render and display are chained, so nothing is shown until rendering succeeds.
     */
    @Override
    public void showExpress(final Activity activity, final AdCallBack callback) {

        RHTcAgent.onEvent("pop_req");

        // The value 800 goes through ScaleUtils.px2dip, and the result is used as both width and
        // height below, so the requested view is square.
        float x = ScaleUtils.px2dip(mContext, 800);

        AdSlot adSlot = new AdSlot.Builder().setCodeId(mAdInfo.getPopId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(x, x)
                .build();//期望模板渲染的view大小，单位dp

        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int i, String s) {
                if (callback != null) {
                    callback.onError(i, s);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty or null result is sent through onError, so the callback sees code -1
                // with the message "no ad".
                if (list == null || list.size() == 0) {
                    onError(-1, "no ad");
                    return;
                }

                // Destroys the previous popup before replacing it, so the field never holds more
                // than one live popup ad.
                if (expressAd != null) {
                    expressAd.destroy();
                }
                expressAd = list.get(0);

                // The listener is set before render() is called, so the render result is delivered
                // to it.
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int i) {

                        RHTcAgent.onEvent(mAdInfo.getSdkName(),"pop","click");

                        if (callback != null) {
                            callback.onClick(view, i);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {

                        RHTcAgent.onEvent(mAdInfo.getSdkName(),"pop","show");

                        if (callback != null) {
                            callback.onShow(view, i);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        if (callback != null) {
                            callback.onError(i, s);
                        }
                    }

                    // Display happens only here, on the activity passed to showExpress; if
                    // rendering fails, the error goes to the callback and nothing is shown.
                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        expressAd.showInteractionExpressAd(activity);
                    }

                    @Override
                    public void onAdDismiss() {
                        if (callback != null) {
                            callback.onClose();
                        }
                    }
                });

                // Starts rendering, which ends in either onRenderSuccess or onRenderFail above.
                expressAd.render();
            }

        });

    }

    /**
     * Releases the popup and banner ads held in the fields; either one may be null if it was never
     * loaded.
     */
    @Override
    public void onDestory() {
        if (expressAd != null) {
            expressAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    /**
     * Only loads the video; the caller plays it later with showFullScreen, typically after
     * onLoaded.
     */
    @Override
    public void loadFullScreen(final AdCallBack callback) {

        RHTcAgent.onEvent("sp_req");

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mAdInfo.getSpId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)  // 期望视频的播放方向
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int i, String s) {

                if (callback != null) {
                    callback.onError(i, s);
                }

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {

                // Kept for showFullScreen, which plays whatever this field holds at that moment.
                videoAd = ttFullScreenVideoAd;

                if (callback != null) {
                    // onLoaded is sent before the interaction listener below is attached.
                    callback.onLoaded();
                }

                videoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                        RHTcAgent.onEvent(mAdInfo.getSdkName(),"sp","show");

                        if (callback != null) {
                            // The video provides no view, so show is reported with a null view and
                            // 1, and a click with a null view and -1.
                            callback.onShow(null, 1);
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {

                        RHTcAgent.onEvent(mAdInfo.getSdkName(),"sp","click");

                        if (callback != null) {
                            callback.onClick(null, -1);
                        }
                    }

                    @Override
                    public void onAdClose() {

                        if (callback != null) {
                            callback.onClose();
                        }

                    }

                    // Completion is not forwarded; the callback only hears about show, click, skip
                    // and close.
                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onSkippedVideo() {
                        if (callback != null) {
                            callback.onSkip();
                        }
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    /**
     * Does nothing if no video has loaded yet.
     */
    @Override
    public void showFullScreen(Activity activity) {
        if (videoAd != null) {
            videoAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * The 3000 passed after the listener is the load timeout in milliseconds; if it runs out,
     * onTimeout reports -1 with "onTimeout".
     */
    @Override
    public void showSplash(Activity activity, final AdCallBack callback, final ViewGroup container) {

        RHTcAgent.onEvent("open_req");

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mAdInfo.getOpenId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e("---SplashActivity", "onError:chuanshanjia ");
                if (callback != null) {
                    callback.onError(i, s);
                }
            }

            @Override
            public void onTimeout() {
                if (callback != null) {
                    callback.onError(-1, "onTimeout");
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {

                // A null splash ad is dropped without notifying the callback.
                if (ttSplashAd == null) {
                    return;
                }

                View view = ttSplashAd.getSplashView();

                // If there is no splash view or no container, the error -1 "no splash view" is
                // reported, but the interaction listener below is still attached.
                if (view != null && container != null) {

                    // Clears the container first so the splash view is its only child.
                    container.removeAllViews();

                    container.addView(view);

                    if (callback != null) {
                        callback.onLoaded();
                    }

                } else {

                    if (callback != null) {
                        callback.onError(-1, "no splash view");
                    }

                }

                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int i) {
                        RHTcAgent.onEvent(mAdInfo.getSdkName(),"open","click");

                        if (callback != null) {
                            callback.onClick(view, i);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        RHTcAgent.onEvent(mAdInfo.getSdkName(),"open","show");

                        if (callback != null) {
                            callback.onShow(view, i);
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        if (callback != null) {
                            callback.onSkip();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        // Running out of display time is reported as error -1 "onAdTimeOver", not
                        // as onClose, so callers must treat it as the end of the splash.
                        if (callback != null) {
                            callback.onError(-1, "onAdTimeOver");
                        }
                    }
                });
                // 下载类广告才注册下载监听
                if (ttSplashAd.getInteractionType() == 4) {
                    // Registered only when the interaction type is 4; none of these callbacks
                    // reach AdCallBack.
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        // Local to this listener and set on the first onDownloadActive call; it is
                        // never reset.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, 3000);
    }

    /**
     * wpx and hpx are passed unchanged as the accepted size, with no px2dip conversion as in
     * showExpress. The container must not be null, because it is cleared at once.
     */
    @Override
    public void showBanner(Activity activity, final AdCallBack callBack, final ViewGroup container, int wpx, int hpx) {


        RHTcAgent.onEvent("banner_req");

        // Clears the old banner before the request, so the slot stays empty while the load runs.
        container.removeAllViews();

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mAdInfo.getBanId())
                .setSupportDeepLink(true)
                .setAdCount(1) // 菜单一次拉取广告上限
                .setExpressViewAcceptedSize(wpx, hpx)
                .build();//期望模板渲染的view大小，单位dp

        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // Clears the container again so a failed load leaves it empty.
                container.removeAllViews();
                if (callBack != null) {
                    callBack.onError(i, s);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0) {
                    onError(-1, "no ad");
                    return;
                }

                // Destroys the previous banner before keeping the new one, the same way the popup
                // is handled.
                if (bannerAd != null) {
                    bannerAd.destroy();
                }
                bannerAd = list.get(0);
                // 30 * 1000 = 30000 milliseconds between slides.
                bannerAd.setSlideIntervalTime(30 * 1000);
                bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        RHTcAgent.onEvent(mAdInfo.getSdkName(), "banner", "click");

                        if (callBack != null) {
                            callBack.onClick(view, i);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        RHTcAgent.onEvent(mAdInfo.getSdkName(), "banner", "show");

                        if (callBack != null) {
                            callBack.onShow(view, i);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {

                        if (callBack != null) {
                            callBack.onError(i, s);
                        }

                    }

                    // onLoaded reaches the callback just before the rendered view replaces
                    // whatever the container holds.
                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {

                        if (callBack != null) {
                            callBack.onLoaded();
                        }

                        container.removeAllViews();
                        container.addView(view);
                    }
                });

                // Rendering starts before the interaction-type check, so every banner gets
                // rendered whether or not it is a download ad.
                bannerAd.render();

                // 下载类广告才注册下载监听
                if (bannerAd.getInteractionType() != 4) {
                    // Banners whose interaction type is not 4 get no download listener.
                    return;
                }

                // Every callback is empty, so download progress is not passed on to the caller.
                bannerAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });

            }
        });


    }
}
