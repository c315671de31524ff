/*
 * Downloads an APK on a background thread and hands it to the system installer. onStartCommand
 * names the target file in the external cache folder from the appName extra and copies the url
 * stream into it. It then posts the install intent to the main thread through
 * AppDelegateBase.postInMainThread. Each start stops only itself through its startId: after
 * launching the installer on success, or after logging on failure.
 */
package com.norromex.gamebase.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.norromex.gamebase.AppDelegateBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the file at the "url" extra into the app's cache folder, named from "appName", then
 * opens the package installer on it. A failed download opens nothing.
 */
public class UpdateService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so binding yields no interface.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent.getStringExtra("url");
        // FileOutputStream truncates an existing file of the same name.
        final File file = new File(getExternalCacheDir(), intent.getStringExtra("appName") + ".apk");
        new Thread(new Runnable() {
            public void run() {
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    AppDelegateBase.getApp().postInMainThread(new Runnable() {
                        public void run() {
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            // Needed because startActivity is called from a Service rather than an
                            // Activity context.
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(install);
                            // stopSelf(startId) does not stop the service while a later start with
                            // a higher id is still pending.
                            stopSelf(startId);
                        }
                    });
                } catch (Exception e) {
                    Log.e("UpdateService", "download failed: " + url, e);
                    stopSelf(startId);
                }
            }
        }).start();
        // The service is not restarted after being killed, so an interrupted download is dropped.
        return START_NOT_STICKY;
    }
}
