package com.jaldemex.swyouxi;

import static org.robolectric.Shadows.shadowOf;

import com.jaldemex.swyouxi.wxapi.SplashActivity;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.AppServers;

/**
 * Starts the app as a phone would, with Robolectric as its host (see README.md):
 * mvn -B -ntp test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Sends Android log output to the console, so the app's logging shows while it starts.
        ShadowLog.stream = System.out;
        AppServers servers = Host.startServers(Paths.get("stubs/standin/control.properties"));
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Host.loopUntil(() -> ShadowDialog.getLatestDialog() != null
                    || shadowOf(splash).peekNextStartedActivity() != null);
            System.out.println(ShadowDialog.getLatestDialog() != null
                    ? "start: the privacy dialog shows"
                    : "start: next screen " + shadowOf(splash).peekNextStartedActivity().getComponent().getClassName());
        } finally {
            // In finally, so the servers stop even when the loop fails.
            servers.stop();
        }
    }
}
