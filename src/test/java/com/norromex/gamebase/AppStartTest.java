/*
 * Checks what app start leaves behind. AppDelegate is the running Application, and the WeChat and
 * MiPush registrations were logged with AppDelegate's ids. The cache folder exists, and
 * postInMainThread runs immediate and delayed tasks only when the main looper reaches them. The
 * old-user and Weixin-recommended flags persist in the default shared preferences.
 */
package com.norromex.gamebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.norromex.gamebase.wxapi.WeixinManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class AppStartTest extends AppTestBase {
    @Test
    public void startRegistersAndPostsInMainThread() {
        AppDelegateBase app = AppDelegateBase.getApp();
        assertTrue(app instanceof AppDelegate);
        assertNotNull(WeixinManager.sharedManager().mWeixin);
        assertEquals("registerApp wx_gamebase", ShadowLog.getLogsForTag("WXAPI").get(0).msg);
        assertEquals("registerPush mipush_gamebase", ShadowLog.getLogsForTag("MiPushClient").get(0).msg);
        // Only the last MiPushClient log is checked, so the subscription must be the last
        // MiPushClient call made at start.
        assertEquals("subscribe ALL", lastLog("MiPushClient"));
        assertTrue(app.getExternalCacheDir().isDirectory());

        // A one-slot array, because lambdas can only capture effectively final locals.
        int[] runs = {0};
        app.postInMainThread(() -> runs[0]++);
        app.postInMainThread(() -> runs[0]++, 500);
        // Idling for zero runs only the undelayed task; the 500 ms task waits until the clock is
        // advanced.
        idleFor(0);
        assertEquals(1, runs[0]);
        idleFor(500);
        assertEquals(2, runs[0]);

        assertTrue(AppDelegateBase.isPackageInstalled("com.norromex.gamebase"));
        assertFalse(AppDelegateBase.isPackageInstalled("com.norromex.unknown"));
    }

    @Test
    public void flagsAreSavedInDefaultPreferences() {
        assertFalse(ConstBase.isOldUser());
        assertFalse(ConstBase.isWeixinRecommended());
        ConstBase.markOldUser();
        ConstBase.markWeixinRecommended();
        assertTrue(ConstBase.isOldUser());
        assertTrue(ConstBase.isWeixinRecommended());
        // Reads the raw preferences to show the flag lives in the default file under the
        // ConstBase.OLD_USER key.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean(ConstBase.OLD_USER, false));
    }
}
