/*
 * Sends MiPush message broadcasts to this package. A message on the subscribed ALL topic must be
 * shown as a toast with its content, and one on another topic must show nothing.
 */
package com.norromex.gamebase;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MiPushReceiverTest extends AppTestBase {
    private void push(String topic, String content) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .setPackage("com.norromex.gamebase").putExtra("topic", topic).putExtra("content", content));
        // The receiver posts to a main-thread handler, so the toast appears only after the looper
        // runs.
        idleFor(0);
    }

    @Test
    public void pushToSubscribedTopicShowsToast() {
        push("ALL", "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        push("NEWS", "unseen");
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
