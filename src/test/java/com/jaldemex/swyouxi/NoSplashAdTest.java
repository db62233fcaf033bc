/*
 * Checks that the splash screen goes to the privacy dialog when the control settings do not give
 * xiaomi the value 100. In that case no splash ad is placed and no next screen starts. The servers
 * read a temporary settings file, which the test rewrites before each launch.
 */
package com.jaldemex.swyouxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.ad.adcoresdk.manager.AdManager;
import com.jaldemex.swyouxi.wxapi.SplashActivity;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AppServers;

@RunWith(RobolectricTestRunner.class)
public class NoSplashAdTest {

    private static Path settings;
    private static AppServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        // Starts out empty; each pass of the loop writes its own content.
        settings = Files.createTempFile("control", ".properties");
        servers = Host.startServers(settings);
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }

    @Test
    public void otherAnswersLeadToThePrivacyDialog() throws Exception {
        // another Splash value for xiaomi, then no setting for it: a non-zero result
        for (String control : new String[] {"xiaomi=0\n", "huawei=100\n"}) {
            // Overwrites the whole file, so each launch sees only this one setting.
            Files.writeString(settings, control);
            // Counts the dialogs shown before this launch, so the wait needs a new one.
            int shown = ShadowDialog.getShownDialogs().size();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Host.loopUntil(() -> ShadowDialog.getShownDialogs().size() > shown);
            assertNull(shadowOf(splash).peekNextStartedActivity());
            // The splash container stays empty because no ad was shown.
            assertEquals(0, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        }
        // Neither answer led to an ad SDK being built.
        assertFalse(AdManager.getInstance().hasAd());
    }
}
