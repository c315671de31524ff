package com.norromex.gamebase;

/**
 * The start's Application: fills consts before AppDelegateBase reads them. The ids are
 * placeholders; the config URL points at stubs/remote served on this machine.
 */
public class AppDelegate extends AppDelegateBase {
    @Override
    public void onCreate() {
        consts = new ConstBase();
        consts.Weixin_AppId = "wx_gamebase";
        consts.MIPUSH_ID = "mipush_gamebase";
        consts.MIPUSH_KEY = "mipush_key";
        consts.YOUMI_ID = "youmi_gamebase";
        consts.YOUMI_KEY = "youmi_key";
        consts.REMOTE_CONFIG_URL = "http://localhost:8000/config.json";
        super.onCreate();
    }
}
