/*
 * Shared Robolectric setup for the tests. A static block serves stubs/remote over HTTP on
 * localhost:8000. launch resets RemoteManager and resumes MainActivity until the served config has
 * landed. waitFor polls with real sleeps while draining the main looper, for work done on
 * background threads; idleFor advances the main looper's clock, for posted and delayed work.
 */
package com.norromex.gamebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.norromex.gamebase.update.UpdateService;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import fi.iki.elonen.SimpleWebServer;

/**
 * Serves stubs/remote on localhost:8000, as the start's config URL expects, and launches MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static {
        try {
            // A second start throws IOException because the port is already bound; it is ignored
            // so that all test classes share the one server.
            new SimpleWebServer("localhost", 8000, new File("stubs/remote"), true).start();
        } catch (IOException alreadyServing) {
        }
    }

    protected ActivityController<MainActivity> controller;

    /** Resumes MainActivity from an empty config and waits until the served config is kept. */
    protected MainActivity launch() throws Exception {
        // Clearing config makes marketOK false, so waitFor below passes only once the fetch
        // started by the launch has replaced config.
        RemoteManager.sharedManager().config = new HashMap();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> RemoteManager.sharedManager().marketOK());
        return controller.get();
    }

    protected static void waitFor(BooleanSupplier condition) throws Exception {
        // Runs at most 500 rounds of 10 ms, about five seconds, and each round idles the looper so
        // posted main-thread work, such as the config swap, can run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never held in time.
        assertTrue(condition.getAsBoolean());
    }

    protected static void idleFor(long millis) {
        // Moves the main looper's clock forward by millis and runs whatever becomes due; zero runs
        // only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** UpdateService was started for appName on the served app.apk, naming this app's package. */
    protected static void assertUpdateServiceStarted(String appName) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
        assertEquals(appName, started.getStringExtra("appName"));
        assertEquals("http://localhost:8000/app.apk", started.getStringExtra("url"));
        assertEquals("com.norromex.gamebase", started.getStringExtra("packageName"));
    }

    protected static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Gives null when nothing was logged under the tag.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }
}
