package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's API handle (not served by any registry): registration only.
 */
public interface IWXAPI {
    boolean registerApp(String appId);
}
