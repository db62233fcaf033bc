/*
 * Records ad events by writing them to the log; the three-part form joins SDK name, ad type and
 * action with underscores.
 */
package com.ad.adcoresdk.manager;

import com.ad.adcoresdk.tools.Lg;

/**
 * 广告事件记录
 */
public class RHTcAgent {

    public static void onEvent(String event) {
        Lg.i("RHTcAgent onEvent: " + event);
    }

    public static void onEvent(String sdkName, String adType, String action) {
        onEvent(sdkName + "_" + adType + "_" + action);
    }
}
