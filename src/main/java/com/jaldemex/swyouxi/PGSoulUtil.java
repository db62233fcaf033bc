/*
 * Static helpers for debug-gated logging under one shared tag and for hiding an activity's
 * navigation bar.
 */
package com.jaldemex.swyouxi;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class PGSoulUtil {

    /**
     * Starts true, so both log methods print until setIsDebug(false) is called.
     */
    public static boolean IS_DEBUG = true;
    private static final String TAG = "---bbasw";

    public static void setIsDebug(boolean isDebug){
        IS_DEBUG = isDebug;
    }

    public static void logd(String msg){
        if(IS_DEBUG) Log.d(TAG,msg);
    }

    public static void loge(String msg){
        if(IS_DEBUG) Log.e(TAG,msg);
    }


    public static void hideNavigationBar(Activity activity) {
        // IMMERSIVE keeps the bar hidden on ordinary touches; only an edge swipe reveals it.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }


}
