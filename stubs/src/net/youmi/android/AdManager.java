package net.youmi.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Youmi ad SDK's set-up (an ad service, not rebuilt): logs the app's ids.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance(Context context) {
        return instance;
    }

    public void init(String appId, String appSecret, boolean testMode) {
        Log.i("AdManager", "init " + appId);
    }
}
