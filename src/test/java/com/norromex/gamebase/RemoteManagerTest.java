/*
 * Checks every getter against the served config after a launch. It also checks that a fetch from a
 * port with no server leaves the loaded config untouched, while a never-loaded RemoteManager still
 * returns all defaults.
 */
package com.norromex.gamebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class RemoteManagerTest extends AppTestBase {
    @Test
    public void resumeFetchesServedConfig() throws Exception {
        launch();
        RemoteManager remote = RemoteManager.sharedManager();
        assertTrue(remote.marketOK());
        assertEquals("norromex_games", remote.recommendWeixin());
        assertEquals("r1", remote.recommendID());
        assertEquals(2, remote.recommendMode());
        assertEquals(2, remote.recommendList().size());
        assertEquals(2, remote.updateVersion());
        assertEquals("http://localhost:8000/app.apk", remote.updateURL());
    }

    @Test
    public void failedFetchKeepsLastConfigOrDefaults() throws Exception {
        MainActivity activity = launch();
        // Nothing listens on 8001, so both fetches fail; updateConfig reads the URL when called,
        // so it must change before the calls.
        AppDelegateBase.getApp().getConsts().REMOTE_CONFIG_URL = "http://localhost:8001/config.json";
        // A separate instance starts with an empty config, which shows the defaults without
        // touching the shared one.
        RemoteManager fresh = new RemoteManager();
        fresh.updateConfig(activity);
        RemoteManager.sharedManager().updateConfig(activity);
        // Each failed fetch logs once under RemoteManager, so two entries mean both threads have
        // reached their catch.
        waitFor(() -> ShadowLog.getLogsForTag("RemoteManager").size() == 2);
        idleFor(0);

        assertEquals("r1", RemoteManager.sharedManager().recommendID());
        assertFalse(fresh.marketOK());
        assertEquals("", fresh.recommendWeixin());
        assertEquals("", fresh.updateURL());
        assertEquals(0, fresh.recommendMode());
        assertTrue(fresh.recommendList().isEmpty());
    }
}
