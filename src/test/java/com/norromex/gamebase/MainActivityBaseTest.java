/*
 * Covers three areas: MainActivityBase's WeChat recommendation, the MyAlertDialog button contract
 * and spot-ad display. confirmWeixin drives recommendWeixin through its dialog's yes button. The
 * first test runs it without and then with a resolvable WeChat launcher, which shows the copy and
 * the toast happen either way but an activity starts only when WeChat resolves.
 */
package com.norromex.gamebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.ClipboardManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MainActivityBaseTest extends AppTestBase {
    /**
     * Returns the dialog after its yes button was clicked, so callers can still inspect its views
     * even though it is dismissed.
     */
    private static Dialog confirmWeixin(MainActivity activity) {
        activity.recommendWeixin();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_yes).performClick();
        return dialog;
    }

    @Test
    public void recommendWeixinCopiesIdAndOpensWeChat() throws Exception {
        MainActivity activity = launch();
        Dialog dialog = confirmWeixin(activity);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
        assertEquals("norromex_games", clipboard.getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.content)).getText().toString().contains("norromex_games"));
        assertFalse(dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("norromex_games"));
        // With no launcher registered for the WeChat package, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ResolveInfo weChat = new ResolveInfo();
        weChat.activityInfo = new ActivityInfo();
        weChat.activityInfo.packageName = "com.tencent.mm";
        weChat.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        // Registers a launcher entry for the WeChat package so the package manager resolves it;
        // the second confirm then starts that activity.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), weChat);
        confirmWeixin(activity);
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void alertDialogButtonsDismissThenCallTheirListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // Each listener records whether its dialog was still showing when it ran; false for both
        // proves the dismiss comes first.
        MyAlertDialog dialog = new MyAlertDialog(activity, "Title", "Content", "Yes",
                (d, which) -> calls.add("yes " + ((Dialog) d).isShowing()), "No",
                (d, which) -> calls.add("no " + ((Dialog) d).isShowing()));
        dialog.show();
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("No", ((TextView) dialog.findViewById(R.id.btn_no)).getText().toString());
        dialog.findViewById(R.id.btn_yes).performClick();
        // Shown again because the yes click closed it.
        dialog.show();
        dialog.findViewById(R.id.btn_no).performClick();
        assertEquals(List.of("yes false", "no false"), calls);

        // Null listeners are accepted, and a click still dismisses the dialog.
        MyAlertDialog silent = new MyAlertDialog(activity, "Title", "Content", "Yes", null, "No", null);
        silent.show();
        silent.findViewById(R.id.btn_yes).performClick();
        assertFalse(silent.isShowing());
    }

    @Test
    public void showSpotShowsPreloadedAdOnly() throws Exception {
        MainActivity activity = launch();
        // Right after launch no spot is loaded, so the first two calls leave the latest alert
        // dialog unchanged, whether that is null or an earlier dialog.
        activity.showSpot();
        Dialog earlier = ShadowAlertDialog.getLatestAlertDialog();
        activity.showSpot();
        assertSame(earlier, ShadowAlertDialog.getLatestAlertDialog());
        // One second of main-looper time lets the preload finish; after that, showSpot opens a new
        // dialog that is showing.
        idleFor(1000);
        activity.showSpot();
        assertNotSame(earlier, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
