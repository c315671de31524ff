package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the MiPush SDK's receiver base (not served by any registry): a pushed broadcast
 * (extras "content" and "topic") is handed on as a pass-through message when its topic is
 * subscribed.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (MiPushClient.topics.contains(intent.getStringExtra("topic"))) {
            onReceivePassThroughMessage(context, new MiPushMessage(intent.getStringExtra("content")));
        }
    }

    public abstract void onReceivePassThroughMessage(Context context, MiPushMessage message);
}
