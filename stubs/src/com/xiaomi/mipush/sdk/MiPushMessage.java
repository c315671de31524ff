package com.xiaomi.mipush.sdk;

/**
 * Stand-in for the MiPush SDK's message (not served by any registry).
 */
public class MiPushMessage {
    private final String content;

    MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
