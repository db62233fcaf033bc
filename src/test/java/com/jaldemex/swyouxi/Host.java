package com.jaldemex.swyouxi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.AppServers;

/** The host's part for the tests and the start: the main loop and the stand-in servers. */
public class Host {

    /** Runs the main loop, its clock moving 100 ms a turn, until done; fails after 300 turns. */
    public static void loopUntil(BooleanSupplier done) throws InterruptedException {
        // Each turn sleeps 20 ms of real time so server threads can answer, then moves the looper
        // clock 100 ms. 300 turns give up to 30 s of looper time.
        for (int turn = 0; turn < 300 && !done.getAsBoolean(); turn++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("the app did not get there", done.getAsBoolean());
    }

    /** Starts the stand-in servers with these control settings and points the app at them. */
    public static AppServers startServers(Path controlSettings) throws IOException {
        AppServers servers = new AppServers(controlSettings);
        // The app takes its server addresses from these properties, so they must be set before any
        // activity is built.
        System.setProperty("swyouxi.controlUrl", servers.url("/control"));
        System.setProperty("swyouxi.statsUrl", servers.url("/stats"));
        return servers;
    }
}
