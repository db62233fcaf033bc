/*
 * Holds the single ad SDK for the process and routes ad requests to it. init reads a JSON config
 * from the app's assets, parses it into an AdInfo and builds a TTAdSdk from it. If any step fails,
 * the SDK stays null: hasAd then reports false, and showAd answers with onError(-1). init can also
 * tell a caller's Handler whether to show the full-screen ad or go on. showAd picks the ad kind by
 * a type code and casts its params by position.
 */
package com.ad.adcoresdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.ad.adcoresdk.manager.beans.AdInfo;
import com.ad.adcoresdk.module.AdCallBack;
import com.ad.adcoresdk.module.AdSdk;
import com.ad.adcoresdk.module.TTAd.TTAdSdk;
import com.ad.adcoresdk.tools.FastJsonUtil;
import com.ad.adcoresdk.tools.Lg;

import java.util.Scanner;

public class AdManager {

    public static final int SHOW_FULL_AD = 100;
    public static final int GO_NEXT_PAGE = 101;
    private static final String AD_INFO = "adcoresdk/adinfo.json";
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static AdManager instance = new AdManager();

    private boolean inited = false;
    /**
     * volatile because init writes it under the lock, while hasAd, showAd and showFullAd read it
     * without the lock.
     */
    private volatile AdSdk adSdk;

    public static AdManager getInstance() {
        return instance;
    }

    private AdManager() {}

    /**
     * 第一次调用时读取广告配置并创建广告SDK；handler不为空时通知展示开屏广告或进入下一页
     */
    public synchronized void init(Context context, Handler handler) {
        if (!inited) {
            // Set before the config is read, so a failed read is not retried; later calls only
            // send the handler message.
            inited = true;
            // The \A delimiter makes next() return the whole asset as one string.
            try (Scanner scanner = new Scanner(context.getAssets().open(AD_INFO), "UTF-8").useDelimiter("\\A")) {
                AdInfo adInfo = FastJsonUtil.getJsonToBean(scanner.next(), AdInfo.class);
                adSdk = new TTAdSdk(context, adInfo);
            } catch (Exception e) {
                Lg.e(e);
            }
        }
        if (handler != null) {
            // SHOW_FULL_AD only when an SDK was built, otherwise GO_NEXT_PAGE, so the caller is
            // never left waiting.
            handler.sendEmptyMessage(hasAd() ? SHOW_FULL_AD : GO_NEXT_PAGE);
        }
    }

    public boolean hasAd() {
        return adSdk != null;
    }

    /**
     * type: 1 插屏, 2 banner {container, 宽px, 高px}, 3 开屏 {container}, 4 激励视频
     */
    public void showAd(int type, Activity activity, AdCallBack callback, Object[] params) {
        if (adSdk == null) {
            if (callback != null) {
                callback.onError(-1, "no ad sdk");
            }
            return;
        }
        // Any other type code falls through without calling the callback.
        switch (type) {
            case 1:
                adSdk.showExpress(activity, callback);
                break;
            case 2:
                // params must be {ViewGroup, Integer, Integer} in that order; other types throw
                // ClassCastException here.
                adSdk.showBanner(activity, callback, (ViewGroup) params[0], (Integer) params[1], (Integer) params[2]);
                break;
            case 3:
                adSdk.showSplash(activity, callback, (ViewGroup) params[0]);
                break;
            case 4:
                // Type 4 only loads the video; showFullAd shows it later.
                adSdk.loadFullScreen(callback);
                break;
        }
    }

    public void showFullAd(Activity activity) {
        if (adSdk != null) {
            adSdk.showFullScreen(activity);
        }
    }
}
