/*
 * Shows a banner promoting another app chosen from the remote recommendation list, sliding it in
 * and out of view. showRecommendApp applies the remote mode, a once-per-ID rule and a two-hour
 * cooldown. After 1.5 seconds it picks the first eligible app and loads its image, calling
 * recommendIn only on a loaded bitmap. recommendIn animates the banner in, wires the install and
 * skip buttons and records the app as shown. Shared preferences keep the state across launches:
 * the last shown recommendation ID, the last attempt time and one flag per ID and app name.
 */
package com.norromex.gamebase;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.norromex.gamebase.update.UpdateService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendManager {
    View adroot = null;
    ImageView adImage = null;
    ImageButton installBtn = null;
    ImageButton skipBtn = null;

    /**
     * True from recommendIn until recommendOut; it blocks a second banner and tells the activity
     * that Back should close the banner.
     */
    boolean mRecommending = false;
    /**
     * Set by loadRecommandApp and read by recommendIn and the button listeners; null when nothing
     * qualifies.
     */
    private RecommendInfo recommendInfo = null;
    ImageLoader mLoader = ImageLoader.getInstance();

    DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .cacheInMemory() // 设置下载的图片是否缓存在内存中
            .cacheOnDisc() // 设置下载的图片是否缓存在SD卡中
            .build(); // 创建配置过的DisplayImageOption对象

    Context mContext;

    public RecommendManager(Context context, View adroot, ImageView adImage,
                            ImageButton installBtn, ImageButton skipBtn) {
        mContext = context;
        this.adroot = adroot;
        this.adImage = adImage;
        this.installBtn = installBtn;
        this.skipBtn = skipBtn;
    }

    public boolean isRecommending() {
        return mRecommending;
    }


    class RecommendInfo {
        String packageName;
        String imageURL;
        String name;
        String link;
    }

    /**
     * Picks the first list entry that has all four keys, has not been shown under its ID-and-name
     * tag, and whose package is not installed; any exception, such as a null list or a non-map
     * entry, leaves recommendInfo null.
     */
    private void loadRecommandApp() {
        try {
            Log.i("Recommend", "Recommend: try loadRecommandApp");
            recommendInfo = null;
            String recommendID = RemoteManager.sharedManager()
                    .recommendID();

            List<?> recommends = RemoteManager.sharedManager()
                    .recommendList();
            for (int i = 0; i < recommends.size(); ++i) {
                Map<?, ?> recommendItem = (Map<?, ?>) recommends.get(i);
                if (!recommendItem.containsKey("packageName")
                        || !recommendItem.containsKey("appName")
                        || !recommendItem.containsKey("appLink")
                        || !recommendItem.containsKey("imageURL")) {
                    continue;
                }
                String packageName = (String) recommendItem.get("packageName");
                String name = (String) recommendItem.get("appName");
                // Same tag that recommendIn writes: ID "r5" and name "Foo" give "r5-Foo", so a new
                // recommendation ID makes every app eligible again.
                String tag = String.format("%s-%s", recommendID, name);
                if (AppDelegateBase.getSharedPreferences().getBoolean(tag, false)) {
                    Log.i("Recommend", "Recommend: " + name + " is already showed");
                    continue;
                }

                if (!AppDelegateBase.isPackageInstalled(packageName)) {
                    recommendInfo = new RecommendInfo();
                    recommendInfo.packageName = (String) recommendItem
                            .get("packageName");
                    recommendInfo.name = (String) recommendItem.get("appName");
                    recommendInfo.link = (String) recommendItem.get("appLink");
                    recommendInfo.imageURL = (String) recommendItem
                            .get("imageURL");
                    Log.i("Recommend", "Recommend: APP: " + recommendInfo.name);
                    break;
                } else {
                    Log.i("Recommend", "Recommend: " + name
                            + " is already installed");
                }
            }
        } catch (Exception e) {
            recommendInfo = null;
            Log.i("Recommend", "Recommend: loadRecommandApp fail");
        }
    }

    public void showRecommendApp() {
        // Mode 0 disables recommendations; mode 1 also limits each recommendation ID to one
        // banner; other values skip that limit but keep the cooldown and per-app tags.
        if (RemoteManager.sharedManager().recommendMode() == 0)
            return;
        final String recommendID = RemoteManager.sharedManager().recommendID();
        final String lastRecommendID = AppDelegateBase.getSharedPreferences().getString("last_recommend_app", "");
        Log.i("Recommend", "Recommend: lastID: " + lastRecommendID);
        if (recommendID.length() == 0) {
            Log.i("Recommend", "Recommend: recommendID missing");
            return;
        }
        if (RemoteManager.sharedManager().recommendMode() == 1 && recommendID.equals(lastRecommendID)) {
            Log.i("Recommend", "Recommend: recommendID already showed");
            return;
        }
        long curTime = System.currentTimeMillis();
        long lastTime = AppDelegateBase.getSharedPreferences().getLong("last_recommend_time", 0);
        // The cooldown is 2*3600*1000 = 7,200,000 ms, so an attempt 5,400,000 ms after the last
        // one returns here. The time is saved as soon as the checks pass, before any app is
        // chosen, so the cooldown starts even if no banner ends up showing.
        if (lastTime != 0) {
            if (curTime - lastTime < (2*3600L*1000L)) {
                Log.i("Recommend", "Recommend: time cooling");
                return;
            }
            else {
                AppDelegateBase.getSharedPreferences().edit().putLong("last_recommend_time", curTime).commit();
            }
        }
        else {
            AppDelegateBase.getSharedPreferences().edit().putLong("last_recommend_time", curTime).commit();
        }

        // new Handler() binds to the calling thread's Looper; MainActivityBase calls this from a
        // runnable on the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadRecommandApp();
                if (recommendInfo != null && adroot != null
                        && !mRecommending) {
                    // The banner appears only once the image has loaded into a non-null bitmap; a
                    // failed load shows nothing, but the cooldown still applies.
                    mLoader.displayImage(recommendInfo.imageURL, adImage, mOptions, new SimpleImageLoadingListener(){
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (loadedImage != null) {
                                adImage.setImageBitmap(loadedImage);
                                recommendIn();
                            }
                        };
                    });

                } else {
                    Log.i("Recommend", "Recommend: no recommend app");
                }
            }
        }, 1500);
    }

    /**
     * Slides the banner down from one banner height above its place to its place in 300 ms; if
     * adroot has not been laid out, its height is 0 and no movement is seen.
     */
    public void recommendIn() {
        mRecommending = true;
        adroot.setVisibility(View.VISIBLE);
        adroot.setClickable(true);
        TranslateAnimation animation = new TranslateAnimation(0, 0,
                -adroot.getHeight(), 0);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setDuration(300);
        adroot.startAnimation(animation);
        installBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendOut();
                Intent updateIntent = new Intent(mContext,
                        UpdateService.class);
                updateIntent.putExtra("appName", recommendInfo.name);
                updateIntent.putExtra("url", recommendInfo.link);
                // This extra carries this app's own package name, not the recommended app's.
                updateIntent.putExtra("packageName",
                        mContext.getPackageName());
                mContext.startService(updateIntent);
                Map<String, String> attributes = new HashMap<String, String>();
                attributes.put(recommendInfo.name, "install");
                MobclickAgent.onEvent(AppDelegateBase.getApp(), "recommends", attributes);
            }
        });
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendOut();
                Map<String, String> attributes = new HashMap<String, String>();
                attributes.put(recommendInfo.name, "skip");
                MobclickAgent.onEvent(AppDelegateBase.getApp(), "recommends", attributes);
            }
        });

        // The app is recorded as soon as the banner shows, so mode 1 and the per-app tag treat it
        // as seen whether the user installs or skips.
        String recommendID = RemoteManager.sharedManager().recommendID();
        String tag = String.format("%s-%s", recommendID, recommendInfo.name);
        AppDelegateBase.getSharedPreferences().edit().putString("last_recommend_app", recommendID).putBoolean(tag, true).commit();
    }

    /**
     * Slides the banner up by its height in 300 ms and hides it with GONE only when the animation
     * ends; mRecommending becomes false at once, before the banner has left.
     */
    public void recommendOut() {
        mRecommending = false;
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
                -adroot.getHeight());
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                adroot.setAnimation(null);
                adroot.setVisibility(View.GONE);
            }
        });
        adroot.startAnimation(animation);
    }
}
