/*
 * Hosts the Unity player and receives WeChat OpenSDK callbacks. onCreate publishes the static
 * instance, copies the bundled config properties into Config, and only then initialises WeiXinAPI
 * and the ad SDK with the Unity player. New intents are passed to WeiXinAPI with this activity as
 * the event handler, and onResp routes each response by its command type.
 */
package com.jaldemex.swyouxi.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jaldemex.swyouxi.AdvEvent;
import com.jaldemex.swyouxi.PGSoulUtil;
import com.fennetor.config.Config;
import com.fennetor.wxapi.WeiXinAPI;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.unity3d.player.UnityPlayerActivity;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

public class WXEntryActivity extends UnityPlayerActivity
        implements IWXAPIEventHandler {

    public  static final String TAG = "---baobao";
    /**
     * Static handle to the most recently created instance; it is assigned in onCreate and never
     * cleared here.
     */
    public static WXEntryActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;
        InitConfig();
        WeiXinAPI.init(this);

        AdvEvent.getInstance().initAdvSdk(this, mUnityPlayer);
        PGSoulUtil.hideNavigationBar(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 调用 UnityPlayer 的 onResume() 方法
        mUnityPlayer.resume();

        // 如有必要，重新应用全屏沉浸模式
        mUnityPlayer.windowFocusChanged(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // After setIntent, getIntent returns this new intent instead of the launch intent.
        setIntent(intent);
        // 将新的 Intent 转发给 WeiXinAPI 处理
        WeiXinAPI.onNewIntent(intent, this);
    }
    private void InitConfig() {
        // Each key/value pair from the asset goes to Config.setConfig; the String casts hold
        // because Properties.load stores only strings. Any failure, such as a missing asset, exits
        // the process.
        Properties properties = new Properties();
        try (InputStream configStream = getAssets().open("swyouxi/config.properties")) {
            properties.load(configStream);

            for (Map.Entry<Object, Object> entry : properties.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                Config.setConfig(key, value);

                // Only keys are logged, not their values.
                Log.i("TAG", "Config key: "+ key);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The cast to SendAuth.Resp is made only for an auth response; other types apart from
        // mini-program launch are just logged.
        if( resp.getType() == ConstantsAPI.COMMAND_SENDAUTH ) {
            WeiXinAPI.loginResp((SendAuth.Resp) resp);
        }else if( resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM ) {
            WeiXinAPI.MiniAppOpenAppResp(resp);
        }else {
            Log.e("Unity", "onResp no do");
        }
        Log.i("Unity", "onResp: " + resp.errStr);
    }

}
