/*
 * Compares the remote config's updateVersion with this package's versionCode. Only when the remote
 * value is larger does it show a MyAlertDialog whose yes button starts UpdateService with the app
 * label, the remote updateURL and the package name. An unfetched config gives 0, which is never
 * larger, so nothing is offered.
 */
package com.norromex.gamebase.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.norromex.gamebase.MyAlertDialog;
import com.norromex.gamebase.RemoteManager;

/**
 * Offers the update named in the remote config when its versionCode is newer than this app's.
 */
public class YWQCUpdate {
    private final Activity mActivity;

    public YWQCUpdate(Activity activity) {
        mActivity = activity;
    }

    public void checkUpdate() {
        final PackageManager packageManager = mActivity.getPackageManager();
        try {
            // Equal versions are not offered: remote 2 against installed 2 returns here, while
            // remote 2 against installed 1 goes on to the dialog.
            if (RemoteManager.sharedManager().updateVersion() <= packageManager.getPackageInfo(mActivity.getPackageName(), 0).versionCode)
                return;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        DialogInterface.OnClickListener updateEvent = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent updateIntent = new Intent(mActivity, UpdateService.class);
                // UpdateService builds the downloaded file's name from this label.
                updateIntent.putExtra("appName", mActivity.getApplicationInfo().loadLabel(packageManager).toString());
                // The URL is read at click time, so a config refreshed after the dialog appeared
                // is the one used.
                updateIntent.putExtra("url", RemoteManager.sharedManager().updateURL());
                updateIntent.putExtra("packageName", mActivity.getPackageName());
                mActivity.startService(updateIntent);
            }
        };
        // The arguments are, in order: title, message, yes label, yes listener, no label and no
        // listener.
        MyAlertDialog d = new MyAlertDialog(mActivity, "发现新版本", "有新版本可以更新，是否立即下载？", "更新", updateEvent, "以后再说", null);
        d.show();
    }
}
