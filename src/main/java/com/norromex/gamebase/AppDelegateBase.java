/*
 * Sets up process-wide services when the application starts and gives static access to the single
 * Application instance. onCreate stores the instance, creates a main-thread Handler, registers the
 * WeChat API when an app id is configured, sets up Xiaomi push and configures the shared image
 * loader. getApp, getSharedPreferences and isPackageInstalled all read the stored instance, so
 * they only work after onCreate has run. The consts field is read during onCreate, so it must
 * already be set by then.
 */
package com.norromex.gamebase;

import android.app.ActivityManager;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xiaomi.mipush.sdk.Constants;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.norromex.gamebase.wxapi.WeixinManager;

import java.io.File;
import java.util.List;

public class AppDelegateBase extends Application {
    /**
     * Set at the start of onCreate and null until then.
     */
    private static AppDelegateBase app = null;
    /**
     * Created once in onCreate and kept for the life of the process; the null check stops a later
     * onCreate in the same process from replacing it.
     */
    private static MiPushReceiver.MiPushHandler handler = null;
    public static MiPushReceiver.MiPushHandler getHandler() {
        return handler;
    }

    /**
     * Created in onCreate on the main thread, so runnables posted through it run on that thread.
     */
    private Handler mHandler = null;


    public ConstBase consts;

    public ConstBase getConsts() {
        return consts;
    }

    /**
     * True only when an entry's pid matches this process and its name equals the package name,
     * that is, in the default main process; the app's other processes get false.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static AppDelegateBase getApp() {
        return app;
    }

    public static SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getApp().getApplicationContext());
    }

    public void onCreate() {
        super.onCreate();
        app = this;

        mHandler = new Handler();

        // getConsts() must not return null here, or this line throws; WeChat setup is skipped when
        // no app id is configured.
        if (AppDelegateBase.getApp().getConsts().Weixin_AppId != null) {
            WeixinManager.sharedManager().mWeixin = WXAPIFactory.createWXAPI(this, getApp().getConsts().Weixin_AppId);
            WeixinManager.sharedManager().mWeixin.registerApp(AppDelegateBase.getApp().getConsts().Weixin_AppId);
        }

        Constants.useOfficial();
        if (AppDelegateBase.handler == null) {
            handler = new MiPushReceiver.MiPushHandler(getApplicationContext());
        }

        // Push registration happens only in the main process, while the subscription below runs in
        // every process that creates this Application.
        if (shouldInit()) {
            MiPushClient.registerPush(this, AppDelegateBase.getApp().getConsts().MIPUSH_ID, AppDelegateBase.getApp().getConsts().MIPUSH_KEY);
        }
        MiPushClient.subscribe(getApplicationContext(), "ALL", null);

        File diskCachePath = getExternalCacheDir();
        if(diskCachePath != null && !diskCachePath.exists()) {
            diskCachePath.mkdirs();
        }
        // Two-megabyte memory cache, a single low-priority loader thread, and LIFO order so the
        // most recently requested image loads first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2).memoryCacheSize(2 * 1024 * 1024)
                .threadPoolSize(1)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Before onCreate has created the handler, the runnable is dropped and only an error is
     * logged.
     */
    public void postInMainThread(Runnable r) {
        if (mHandler != null)
            mHandler.post(r);
        else
            Log.e("appDelegate", "postInMainThread, when mHandler is null!");
    }

    public void postInMainThread(Runnable r, int delayMillis) {
        if (mHandler != null)
            mHandler.postDelayed(r, delayMillis);
        else
            Log.e("appDelegate", "postInMainThread, when mHandler is null!");
    }
    /**
     * A NameNotFoundException means the package is absent and yields false.
     */
    public static boolean isPackageInstalled(String packageName) {
        boolean flag = false;
        PackageManager packageManager = getApp().getPackageManager();
        try {
            PackageInfo pInfo = packageManager.getPackageInfo(packageName, 0);
            if(pInfo != null) {
                flag = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return flag;
    }

}
