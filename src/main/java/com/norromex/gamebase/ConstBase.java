/*
 * Holds per-app configuration strings that a caller fills in, plus two persistent flags stored
 * through UserDefaults under the static keys below; each mark method writes true and each query
 * reads it back, defaulting to false.
 */
package com.norromex.gamebase;

public class ConstBase {
    public static void markOldUser() {
        UserDefaults.standardUserDefaults().setObject(OLD_USER, true);
    }
    public static boolean isOldUser() {
        return UserDefaults.standardUserDefaults().boolValueForKeyAndDefault(OLD_USER, false);
    }

    public static void markWeixinRecommended() {
        UserDefaults.standardUserDefaults().setObject(RECOMMEND_WEIXIN_BEFORE, true);
    }
    public static boolean isWeixinRecommended() {
        return UserDefaults.standardUserDefaults().boolValueForKeyAndDefault(RECOMMEND_WEIXIN_BEFORE, false);
    }

    /**
     * Changing this key makes every install count as a new user again.
     */
    public static String OLD_USER = "old_user_0729";
    public String Weixin_AppId;
    public String DAOYOUDAO_ID;
    public String MIPUSH_ID;
    public String MIPUSH_KEY;

    public static String RECOMMEND_WEIXIN_BEFORE = "recommend_weixin_before";
    public String YOUMI_ID;
    public String YOUMI_KEY;
    public String REMOTE_CONFIG_URL;
}
