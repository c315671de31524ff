package net.youmi.android.spot;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the Youmi ad SDK's spot ads (an ad service, not rebuilt): a loaded spot shows as a
 * plain placeholder dialog, once.
 */
public class SpotManager {
    private static final SpotManager instance = new SpotManager();
    private boolean loaded = false;

    public static SpotManager getInstance(Context context) {
        return instance;
    }

    public void loadSpotAds() {
        loaded = true;
    }

    public void showSpotAds(Context context) {
        if (loaded) {
            loaded = false;
            new AlertDialog.Builder(context).setMessage("Ad").show();
        }
    }
}
