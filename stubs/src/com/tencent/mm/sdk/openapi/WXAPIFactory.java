package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the WeChat SDK's factory (a sign-in service, not rebuilt): the handle it makes
 * only logs its registration.
 */
public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                Log.i("WXAPI", "registerApp " + id);
                return id != null && id.equals(appId);
            }
        };
    }
}
