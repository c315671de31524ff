package com.norromex.gamebase;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * Hands each pass-through push message to AppDelegateBase.getHandler(), which shows it.
 */
public class MiPushReceiver extends PushMessageReceiver {
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        AppDelegateBase.getHandler().obtainMessage(0, message.getContent()).sendToTarget();
    }

    /**
     * Created on the main thread, so each message's content is shown there as a toast.
     */
    public static class MiPushHandler extends Handler {
        private final Context context;

        public MiPushHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
        }
    }
}
