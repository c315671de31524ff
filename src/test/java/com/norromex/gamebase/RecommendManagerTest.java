/*
 * Exercises RecommendManager against the served config, whose recommendID is r1 and whose
 * recommended app is Puzzle. showPanel reaches the panel the way a user does: launch, let the
 * old-user mark land, pause and resume, then wait for the panel. The tests check what a shown
 * panel saves in shared preferences, and that back, skip and install each hide it and log the
 * choice. They also check which config and preference states make showRecommendApp stop, as the
 * Recommend log records.
 */
package com.norromex.gamebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class RecommendManagerTest extends AppTestBase {
    /** The second resume, the user being old by then, slides the recommended app in. */
    private MainActivity showPanel() throws Exception {
        MainActivity activity = launch();
        // The first resume comes before the old-user mark, so only the resume after this idle can
        // bring the panel in.
        idleFor(1000);
        controller.pause().resume();
        // Advancing the clock may not be enough on its own, so waitFor keeps draining the looper
        // until the panel is visible.
        idleFor(2600);
        waitFor(() -> activity.adroot.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void secondResumeShowsRecommendedApp() throws Exception {
        MainActivity activity = showPanel();
        assertTrue(activity.recommendManager.isRecommending());
        assertNotNull(activity.adImage.getDrawable());
        SharedPreferences prefs = AppDelegateBase.getSharedPreferences();
        // Showing r1 saves it as the last recommended id and sets a flag named from the id, a dash
        // and the app name.
        assertEquals("r1", prefs.getString("last_recommend_app", ""));
        assertTrue(prefs.getBoolean("r1-Puzzle", false));
    }

    @Test
    public void backSkipAndInstallSlideThePanelOut() throws Exception {
        MainActivity activity = showPanel();
        RecommendManager manager = activity.recommendManager;
        // Back returns true while the panel is up and starts the slide-out; the panel is GONE one
        // second later.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(manager.isRecommending());
        idleFor(1000);
        assertEquals(View.GONE, activity.adroot.getVisibility());

        // recommendIn brings the panel back without repeating the resume steps, so each button can
        // be tried.
        manager.recommendIn();
        activity.skipBtn.performClick();
        assertFalse(manager.isRecommending());
        // Each choice logs a recommends event keyed by the app name.
        assertEquals("onEvent recommends {Puzzle=skip}", lastLog("MobclickAgent"));

        manager.recommendIn();
        activity.installBtn.performClick();
        assertFalse(manager.isRecommending());
        assertEquals("onEvent recommends {Puzzle=install}", lastLog("MobclickAgent"));
        // Install also starts UpdateService on the served app.apk URL.
        assertUpdateServiceStarted("Puzzle");
    }

    @Test
    public void showRecommendAppFollowsItsRules() throws Exception {
        RecommendManager manager = launch().recommendManager;
        Map config = RemoteManager.sharedManager().config;
        SharedPreferences prefs = AppDelegateBase.getSharedPreferences();

        // Mode 0, mode 2 with an empty id, and mode 1 when r1 was already the last recommended
        // each stop before any time is saved.
        config.put("recommendMode", 0);
        manager.showRecommendApp();
        config.put("recommendMode", 2);
        config.put("recommendID", "");
        manager.showRecommendApp();
        config.put("recommendMode", 1);
        config.put("recommendID", "r1");
        prefs.edit().putString("last_recommend_app", "r1").commit();
        manager.showRecommendApp();
        assertFalse(prefs.contains("last_recommend_time"));

        // In mode 2, a last recommendation one hour ago is still cooling, while three hours ago
        // (the next step) gets past that check.
        long hour = 3600 * 1000L;
        config.put("recommendMode", 2);
        prefs.edit().putLong("last_recommend_time", System.currentTimeMillis() - hour).commit();
        manager.showRecommendApp();
        assertEquals("Recommend: time cooling", lastLog("Recommend"));

        // Past the cooling check, an app already flagged as recommended leaves no candidate.
        prefs.edit().putLong("last_recommend_time", System.currentTimeMillis() - 3 * hour).putBoolean("r1-Puzzle", true).commit();
        manager.showRecommendApp();
        idleFor(1500);
        assertEquals("Recommend: no recommend app", lastLog("Recommend"));

        // Having the app's package installed also rules it out, even with its flag cleared.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.norromex.puzzle";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        prefs.edit().remove("last_recommend_time").putBoolean("r1-Puzzle", false).commit();
        manager.showRecommendApp();
        idleFor(1500);
        assertEquals("Recommend: no recommend app", lastLog("Recommend"));
    }
}
