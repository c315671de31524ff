package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the MiPush SDK's client (not served by any registry): keeps the topics the app
 * subscribed to, which PushMessageReceiver reads.
 */
public class MiPushClient {
    static final Set<String> topics = Collections.synchronizedSet(new HashSet<String>());

    public static void registerPush(Context context, String appId, String appKey) {
        Log.i("MiPushClient", "registerPush " + appId);
    }

    public static void subscribe(Context context, String topic, String category) {
        topics.add(topic);
        Log.i("MiPushClient", "subscribe " + topic);
    }
}
