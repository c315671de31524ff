/*
 * Launches MainActivity through the shared helper. It checks that the WebView is shown, the
 * recommendation panel starts hidden, and analytics logs both the resume and the pause.
 */
package com.norromex.gamebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

/** The start: MainActivity launched through AppDelegate, resumed and paused. */
public class LaunchTest extends AppTestBase {
    @Test
    public void launchResumesAndPauses() throws Exception {
        MainActivity activity = launch();
        assertTrue(activity.isRunning());
        assertTrue(activity.webView.isShown());
        assertEquals(View.GONE, activity.adroot.getVisibility());
        assertEquals("onResume MainActivity", lastLog("MobclickAgent"));

        // The old-user mark is delayed, so it appears only after the clock moves forward by a
        // second.
        idleFor(1000);
        assertTrue(ConstBase.isOldUser());

        controller.pause();
        assertFalse(activity.isRunning());
        assertEquals("onPause MainActivity", lastLog("MobclickAgent"));
    }
}
