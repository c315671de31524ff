/*
 * Drives the update path both ways. UpdateService started directly must copy the served app.apk
 * byte for byte and open the installer on it, and a missing file must open nothing. After a
 * launch, the served updateVersion 2 must be offered in a MyAlertDialog whose yes button starts
 * UpdateService; lowering it to 1 shows no dialog.
 */
package com.norromex.gamebase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.norromex.gamebase.update.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

public class UpdateTest extends AppTestBase {
    @Test
    public void serviceDownloadsAndOpensInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, UpdateService.class).putExtra("appName", "Puzzle")
                .putExtra("url", "http://localhost:8000/app.apk");
        // The second argument of startCommand is the startId that the service later passes to
        // stopSelf.
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
        // The download runs on its own thread and the installer intent is posted to the main
        // thread, so this polls until that activity was started.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(Files.readAllBytes(new File("stubs/remote/app.apk").toPath()),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));

        intent.putExtra("url", "http://localhost:8000/missing.apk");
        // The server does not find the file, so openStream throws; only the log appears and no
        // installer starts.
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 2);
        waitFor(() -> !ShadowLog.getLogsForTag("UpdateService").isEmpty());
        // Drains anything still posted before checking that no activity was started.
        idleFor(0);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void newerVersionIsOfferedAndYesStartsDownload() throws Exception {
        launch();
        // The update check's dialog appears after one second of main-looper time.
        idleFor(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyAlertDialog && dialog.isShowing());
        dialog.findViewById(R.id.btn_yes).performClick();
        // GameBase is this app's label, which becomes the downloaded file's name.
        assertUpdateServiceStarted("GameBase");
    }

    @Test
    public void versionNotNewerShowsNoDialog() throws Exception {
        launch();
        // Set after the fetch but before the delayed check runs, so 1 is not newer and no dialog
        // appears.
        RemoteManager.sharedManager().config.put("updateVersion", 1);
        idleFor(1000);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
