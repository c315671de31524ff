package com.norromex.gamebase;

import android.app.Activity;

import net.youmi.android.AdManager;
import net.youmi.android.spot.SpotManager;

/**
 * Spot ads through the Youmi ad SDK, set up with consts.YOUMI_ID and YOUMI_KEY.
 */
public class YWQCAdManager {
    private static final YWQCAdManager instance = new YWQCAdManager();

    public static YWQCAdManager getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        ConstBase consts = AppDelegateBase.getApp().getConsts();
        AdManager.getInstance(activity).init(consts.YOUMI_ID, consts.YOUMI_KEY, false);
    }

    public void preLoad(Activity activity) {
        SpotManager.getInstance(activity).loadSpotAds();
    }

    /**
     * Shows nothing until preLoad has loaded a spot.
     */
    public void showSpot(Activity activity) {
        SpotManager.getInstance(activity).showSpotAds(activity);
    }
}
