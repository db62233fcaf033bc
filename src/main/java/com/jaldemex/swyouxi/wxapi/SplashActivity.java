/*
 * Decides at startup whether to show a full-screen splash ad before opening WXEntryActivity.
 * onCreate fetches a switch setting from controlUrl on a worker thread. A result of "0" with
 * Splash set to "100" hands control to AdManager, which reports back through mHandler; any other
 * answer or a parse failure goes straight to preStartActivity. preStartActivity hops to the UI
 * thread and, depending on isShowPrivacyDialog, either shows the privacy dialog or calls
 * startNextActivity, which opens the next screen and finishes this one five seconds later.
 */
package com.jaldemex.swyouxi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.module.AdCallBack;
import com.ad.adcoresdk.tools.PrivacyDialog;
import com.ad.adcoresdk.tools.PrivacyDialogCallback;
import com.ad.adcoresdk.tools.SharedPreferencesTools;
import com.jaldemex.swyouxi.AdvEvent;
import com.jaldemex.swyouxi.AdvEventType;
import com.jaldemex.swyouxi.HttpUtils;
import com.jaldemex.swyouxi.PGSoulUtil;
import com.jaldemex.swyouxi.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    private static final String TAG= "---SplashActivity";
    private FrameLayout mSplashContainer;
    /**
     * Starts true and is cleared only when the server enables the splash ad, so that ad close,
     * skip or error later bypass the privacy dialog.
     */
    private boolean isShowPrivacyDialog = true;
    /**
     * A JVM system property of this name overrides the built-in endpoint.
     */
    public static final String controlUrl = System.getProperty("swyouxi.controlUrl", "https://api.example/1.0/1.0.0/getcontrol_prd.php");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_ad);
        // The ad view is drawn into this container, which is passed to showAd and emptied again in
        // startNextActivity.
        mSplashContainer = findViewById(R.id.splash_container);
        PGSoulUtil.hideNavigationBar(this);
        getSplashAdvControl();
    }

    private void getSplashAdvControl() {

        // The HTTP call runs on its own thread because Android forbids network access on the main
        // thread; every outcome continues through requestSplashAdv or preStartActivity, and both
        // post back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Map<String, String> params = new HashMap<>();
                params.put("idg", "20200708");
                params.put("env", "PRD");
                params.put("version", "1.0.0");
                params.put("ch", "xiaomi");
                params.put("plf", "Android");
                String res = HttpUtils.submitPostData(controlUrl, params, "utf-8");

                Log.e(TAG, "---getSplashAdvControl:" + res);

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if("0".equals(jsonObject.getString("result"))) {
                        // SwitchControl is read with getString and parsed again, which works
                        // whether it arrives as a nested object or as a JSON-encoded string, since
                        // org.json turns an object into its text.
                        JSONObject jsonObj2 = new JSONObject(jsonObject.getString("SwitchControl") );
                        // Only the exact string "100" enables the ad, so "0" or any other value
                        // takes the else branch; a missing key throws JSONException, which is
                        // caught below.
                        if(  "100".equals(jsonObj2.getString("Splash")) ){
                            // This must be cleared before the ad starts so that its later
                            // callbacks skip the dialog.
                            isShowPrivacyDialog = false;
                            requestSplashAdv();

                        }else {
                            preStartActivity();
                        }
                    }else {
                        preStartActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    preStartActivity();
                }

            }
        }).start();

    }

    private void requestSplashAdv() {
        Log.e(TAG, "requestSplashAdv: start");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // AdManager is initialised on the UI thread with mHandler, whose handleMessage
                // reacts to SHOW_FULL_AD and GO_NEXT_PAGE.
                AdManager.getInstance().init(SplashActivity.this, mHandler);

                AdvEvent.getInstance().collectSplashEvent(AdvEventType.REQUEST);
            }
        });
    }

    private void preStartActivity() {
        // This is posted to the UI thread because one caller is the network worker thread, and
        // both the dialog and the activity start need the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if( isShowPrivacyDialog ) {
                    // 弹出 对话框
                    showPrivacyDialog();
                } else {
                    // 不弹出 对话框
                    startNextActivity();
                }
            }
        });

    }

    private void startNextActivity() {

        // Any ad view still shown is removed before leaving.
        if( mSplashContainer.getChildCount() > 0) {
            mSplashContainer.removeAllViews();
        }

        Log.e(TAG, "startNextActivity");
        Intent intent = new Intent(SplashActivity.this, WXEntryActivity.class);
        startActivity(intent);
        // getResourceId returns 0 when an anim name is absent, and overridePendingTransition
        // treats 0 as no animation.
        overridePendingTransition(getResourceId("alpha_in", "anim"), getResourceId("alpha_out", "anim"));

        // This Handler binds to the calling thread's looper, which is the UI thread when reached
        // through preStartActivity. Finishing waits 5000 ms, so the splash stays under the new
        // activity in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                finish();
                Log.e(TAG, "run:  SplashActivity.this.finish()");

            }
        }, 5000);

    }

    /**
     * Bound to the main looper, so AdManager messages are handled on the UI thread whichever
     * thread sends them.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.e(TAG, "handleMessage: msg.what=" + msg.what );
            try {
                // Messages with any other what value are only logged.
                switch (msg.what) {

                    // show full-screen splash ad
                    case AdManager.SHOW_FULL_AD:

                        Log.e(TAG, "handleMessage: AppHandlerMsg.SHOW_FULL_AD");
                        // The ad renders into mSplashContainer, passed in the trailing Object
                        // array. Close, skip and error each continue through preStartActivity,
                        // while click and show only record events.
                        AdManager.getInstance()
                                .showAd(3, SplashActivity.this, new AdCallBack() {
                                    @Override
                                    public void onClick(View adView, int adType) {
                                        Log.e(TAG, "AdCallBack: onClick");
                                        AdvEvent.getInstance().collectSplashEvent(AdvEventType.CLICK);
                                    }

                                    @Override
                                    public void onShow(View adView, int adType) {
                                        Log.e(TAG, "AdCallBack: onShow");
                                        AdvEvent.getInstance().collectSplashEvent(AdvEventType.SHOW);
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        Log.e(TAG, "AdCallBack: onError,code=" + code + ",message=" + message);
                                        preStartActivity();
                                    }

                                    @Override
                                    public void onLoaded() {
                                        Log.e(TAG, "AdCallBack: onLoaded");
                                    }

                                    @Override
                                    public void onClose() {
                                        Log.e(TAG, "AdCallBack: onClose");
                                        preStartActivity();
                                    }

                                    @Override
                                    public void onSkip() {
                                        Log.e(TAG, "AdCallBack: onSkip");
                                        preStartActivity();
                                    }

                                }, new Object[]{mSplashContainer});


                        break;

                    // go to the next page
                    case AdManager.GO_NEXT_PAGE:
                        Log.e(TAG, "handleMessage: AppHandlerMsg.GO_NEXT_PAGE");
                        preStartActivity();
                        break;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                preStartActivity();
            }
            super.handleMessage(msg);
        }
    };

    private void showPrivacyDialog() {
        Log.e(TAG, "showPrivacyDialog: AdManager.getInstance().hasAd()=" + AdManager.getInstance().hasAd());
        Log.e(TAG, "showPrivacyDialog: getIsShowPrivacyDialog=" + SharedPreferencesTools.getIsShowPrivacyDialog(this.getApplicationContext()));
        // The dialog is skipped when AdManager reports an ad or the stored preference says not to
        // show it; otherwise the next activity waits for the user's answer.
        if (AdManager.getInstance().hasAd()
                || !SharedPreferencesTools.getIsShowPrivacyDialog(this.getApplicationContext())) {
            startNextActivity();
            return;
        }
        Log.e(TAG, "showPrivacyDialog");
        PrivacyDialog.showPrivacyDialog(this.getApplicationContext(),
                SplashActivity.this, new PrivacyDialogCallback() {
                    @Override
                    public void onAgree() {
                        startNextActivity();
                    }

                    @Override
                    public void onRefuse() {
                        // Refusing ends the whole process with status 0.
                        System.exit(0);
                    }
                });
    }


    /**
     * Looks up a resource id by name and type in this app's package; it returns 0 if nothing
     * matches.
     */
    private int getResourceId(String name, String type) {
        return this.getResources().getIdentifier(name, type, this.getPackageName());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

}
