package com.jaldemex.swyouxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.ad.adcoresdk.manager.AdManager;
import com.fennetor.call.Event;
import com.jaldemex.swyouxi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.unity3d.player.UnityPlayer;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.AppServers;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    private static AppServers servers;
    private WXEntryActivity game;
    private ViewGroup bannerContainer;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = Host.startServers(Paths.get("stubs/standin/control.properties"));
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // The UnityPlayer is the first child of the content view, and the banner container is the
        // UnityPlayer's first child.
        UnityPlayer player = (UnityPlayer) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        bannerContainer = (ViewGroup) player.getChildAt(0);
    }

    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(message)) {
                return true;
            }
        }
        return false;
    }

    /** The JSON that the game's Lua function got for this event, through libtolua. */
    private static JSONObject toLua(String eventId) throws Exception {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("tolua")) {
            // Lines look like WeiXinAPI.OnResp(eventId, json).
            String prefix = "WeiXinAPI.OnResp(" + eventId + ", ";
            if (item.msg.startsWith(prefix)) {
                // Drops the prefix and the final ")", e.g. WeiXinAPI.OnResp(wxLogin,
                // {"errCode":"0"}) gives {"errCode":"0"}.
                return new JSONObject(item.msg.substring(prefix.length(), item.msg.length() - 1));
            }
        }
        // Fails the test when no tolua line matches this event.
        throw new AssertionError("nothing reached the game for " + eventId);
    }

    @Test
    public void gameGetsConfigAndChannel() {
        assertEquals(0, bannerContainer.getChildCount());
        assertEquals("wx5d2c7a1f9e8b4036", Event.SendEventToNative("getConfig", "{\"key\":\"wxAppId\"}"));
        // A key with no setting answers "".
        assertEquals("", Event.SendEventToNative("getConfig", "{\"key\":\"unset\"}"));
        assertEquals("xiaomi", Event.SendEventToNative("getChannelId", ""));

        // Event data that is not JSON answers "" and logs the event id.
        assertEquals("", Event.SendEventToNative("getConfig", "wxAppId"));
        assertTrue(logged("Unity", "eventData not json format: getConfig"));
        assertEquals("", Event.SendEventToNative("noSuchEvent", "{}"));
        assertTrue(logged("Unity", "unhandled eventId: noSuchEvent"));
    }

    @Test
    public void adEventsShowAdsAndPostStatistics() throws Exception {
        // hasAd may not be true right after setup, so the main loop runs until the SDK exists.
        Host.loopUntil(() -> AdManager.getInstance().hasAd());
        Event.SendEventToNative("banner", "");
        assertEquals(1, bannerContainer.getChildCount());
        Event.SendEventToNative("closeBanner", "");
        assertEquals(0, bannerContainer.getChildCount());

        Event.SendEventToNative("interstitial", "");
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
        Host.loopUntil(() -> interstitial.getWindow().getDecorView().isAttachedToWindow());

        // The data names the object and method that get the video result, as the logged
        // UnitySendMessage line shows.
        Event.SendEventToNative("rewardVideo", "ADStrategy,VideoAdvPlayResult");
        Host.loopUntil(() -> logged("Unity", "UnitySendMessage ADStrategy.VideoAdvPlayResult(success)"));

        // Seven posts: request and show for the banner and the interstitial, plus request, show
        // and complete for the reward video.
        Host.loopUntil(() -> servers.statsPosts().size() == 7);
        List<String> events = new ArrayList<>();
        for (Map<String, String> post : servers.statsPosts()) {
            // Each ad-event post carries opc 1 and the build's channel id.
            assertEquals("1", post.get("opc"));
            assertEquals(BuildConfig.CHANNELID, post.get("partnerid"));
            events.add(post.get("advType") + " " + post.get("advEvent"));
        }
        assertEquals(List.of("banner request", "banner show", "interstitial request", "interstitial show",
                "rewardVideo request", "rewardVideo show", "rewardVideo complete"), events);
    }

    @Test
    public void weChatRequestsAndAnswersReachTheGame() throws Exception {
        // In this host both WeChat requests answer "false".
        assertEquals("false", Event.SendEventToNative("wxLogin", "{}"));
        assertEquals("false", Event.SendEventToNative("wxLaunchMiniProgram", "{\"userName\":\"gh_0a1b2c3d4e5f\",\"path\":\"pages/index\"}"));

        SendAuth.Resp login = new SendAuth.Resp();
        login.code = "auth-code";
        login.state = "login-state";
        // Answers are passed straight to onResp, as WeChat would deliver them.
        game.onResp(login);
        JSONObject loginJson = toLua("wxLogin");
        assertEquals("0", loginJson.getString("errCode"));
        assertEquals("auth-code", loginJson.getString("code"));
        assertEquals("login-state", loginJson.getString("state"));

        WXLaunchMiniProgram.Resp miniProgram = new WXLaunchMiniProgram.Resp();
        // The numeric errCode reaches the game as the string "-2".
        miniProgram.errCode = -2;
        miniProgram.extMsg = "back";
        game.onResp(miniProgram);
        JSONObject miniJson = toLua("wxLaunchMiniProgram");
        assertEquals("-2", miniJson.getString("errCode"));
        assertEquals("back", miniJson.getString("extMsg"));

        // A share answer is only logged and not forwarded, so there are still just two tolua
        // lines.
        game.onResp(new SendMessageToWX.Resp());
        assertTrue(logged("Unity", "onResp no do"));
        assertEquals(2, ShadowLog.getLogsForTag("tolua").size());
    }
}
