/*
 * Shows the bundled privacy policy: onCreate makes a WebView the whole content view and loads
 * privacy.html from the app's assets.
 */
package com.ad.adcoresdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 隐私政策页面
 */
public class PrivacyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl("file:///android_asset/privacy.html");
    }
}
