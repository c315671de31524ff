package com.norromex.gamebase.wxapi;

import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * Holds the WeChat API handle that AppDelegateBase registers.
 */
public class WeixinManager {
    private static final WeixinManager instance = new WeixinManager();
    public IWXAPI mWeixin;

    public static WeixinManager sharedManager() {
        return instance;
    }
}
