/*
 * Bridges the game and the WeChat Open SDK: init registers the app id taken from Config, doEvent
 * turns the wxLogin and wxLaunchMiniProgram events into SDK requests, and WeChat's later answers
 * come back through loginResp and MiniAppOpenAppResp, which pack the fields into JSON for the Lua
 * function named by LUA_FUNC_NAME. The IWXAPI instance lives in a static field, so init must run
 * before onNewIntent or doEvent, which would otherwise dereference null.
 */
package com.fennetor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.fennetor.call.jni;
import com.fennetor.common.Util;
import com.fennetor.config.Config;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WeiXinAPI {

    // the Lua function that receives WeChat's answers
    public static final String LUA_FUNC_NAME = "WeiXinAPI.OnResp";
    private static final String EVENT_LOGIN = "wxLogin";
    private static final String EVENT_MINI_PROGRAM = "wxLaunchMiniProgram";
    private static IWXAPI api;

    public static void init(Activity activity) {
        String appId = Config.getConfig("wxAppId");
        // wxAppId must already be in Config; the true argument asks the SDK to check the app's
        // signature.
        api = WXAPIFactory.createWXAPI(activity, appId, true);
        Log.i("Unity", "WeiXinAPI registerApp: " + api.registerApp(appId));
    }

    public static void onNewIntent(Intent intent, IWXAPIEventHandler handler) {
        api.handleIntent(intent, handler);
    }

    public static boolean hasEvent(String eventId) {
        return EVENT_LOGIN.equals(eventId) || EVENT_MINI_PROGRAM.equals(eventId);
    }

    /**
     * Any id other than wxLogin takes the mini-program branch, so callers should check hasEvent
     * first.
     */
    public static String doEvent(String eventId, HashMap<String, String> data) {
        BaseReq req;
        if (EVENT_LOGIN.equals(eventId)) {
            SendAuth.Req authReq = new SendAuth.Req();
            authReq.scope = "snsapi_userinfo";
            req = authReq;
        } else {
            WXLaunchMiniProgram.Req miniReq = new WXLaunchMiniProgram.Req();
            miniReq.userName = data.get("userName");
            miniReq.path = data.get("path");
            req = miniReq;
        }
        // The "true" or "false" returned only says whether sendReq accepted the request; the
        // user's answer arrives later through the response methods.
        return String.valueOf(api.sendReq(req));
    }

    public static void loginResp(SendAuth.Resp resp) {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("errCode", String.valueOf(resp.errCode));
        data.put("code", resp.code);
        data.put("state", resp.state);
        jni.UnitySendMessage(LUA_FUNC_NAME, EVENT_LOGIN, Util.hashMapToJson(data));
    }

    public static void MiniAppOpenAppResp(BaseResp resp) {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("errCode", String.valueOf(resp.errCode));
        // Throws ClassCastException unless resp is a mini-program launch response.
        data.put("extMsg", ((WXLaunchMiniProgram.Resp) resp).extMsg);
        jni.UnitySendMessage(LUA_FUNC_NAME, EVENT_MINI_PROGRAM, Util.hashMapToJson(data));
    }
}
