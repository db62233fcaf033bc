/*
 * Runs the path where the control server answers 100 for xiaomi. The splash ad shows and is
 * clicked; when its countdown ends, the game screen starts without the privacy dialog. The game's
 * loginStatis event then posts its login statistics, followed by the splash request, show and
 * click events. A second login posts only its own statistics.
 */
package com.jaldemex.swyouxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.fennetor.call.Event;
import com.jaldemex.swyouxi.wxapi.SplashActivity;
import com.jaldemex.swyouxi.wxapi.WXEntryActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AppServers;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    private static AppServers servers;

    @BeforeClass
    public static void controlSaysShowTheSplashAd() throws Exception {
        Path settings = Files.createTempFile("control", ".properties");
        // The value that makes the splash ad show.
        Files.writeString(settings, "xiaomi=100\n");
        servers = Host.startServers(settings);
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }

    @Test
    public void splashAdShowsThenTheGameStartsAndReportsIt() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // The ad view is placed in the container asynchronously, so the loop waits for it.
        Host.loopUntil(() -> container.getChildCount() > 0);
        // This click produces the "click" splash event checked below.
        container.getChildAt(0).performClick();

        // the ad's countdown ends, and the game starts without the privacy dialog
        Host.loopUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, so it is read once here.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, container.getChildCount());
        assertNull(ShadowDialog.getLatestDialog());

        // the game logs in: its login statistics, then the splash events
        Robolectric.buildActivity(WXEntryActivity.class, next).setup();
        Event.SendEventToNative("loginStatis", "device-7");
        Host.loopUntil(() -> servers.statsPosts().size() == 4);
        List<Map<String, String>> posts = servers.statsPosts();
        // The login post comes first: opc 2, partner id 13, and the device id taken from the event
        // data.
        assertEquals(Map.of("opc", "2", "partnerid", "13", "deviceid", "device-7"), posts.get(0));
        String[] splashEvents = {"request", "show", "click"};
        for (int i = 0; i < splashEvents.length; i++) {
            // Each splash post has opc 1 and the same partner and device ids as the login post, in
            // the order request, show, click.
            assertEquals(Map.of("opc", "1", "advType", "splash", "advEvent", splashEvents[i],
                    "partnerid", "13", "deviceid", "device-7"), posts.get(i + 1));
        }

        // a second login posts its own statistics only
        Event.SendEventToNative("loginStatis", "device-7");
        Host.loopUntil(() -> servers.statsPosts().size() == 5);
        // The fifth post equals the first login post, so the splash events were posted only once.
        assertEquals(posts.get(0), servers.statsPosts().get(4));
    }
}
