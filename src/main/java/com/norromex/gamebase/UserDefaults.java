package com.norromex.gamebase;

/**
 * Saved values, kept in AppDelegateBase.getSharedPreferences().
 */
public class UserDefaults {
    private static final UserDefaults instance = new UserDefaults();

    public static UserDefaults standardUserDefaults() {
        return instance;
    }

    /**
     * Callers store flags, so the value is kept as a boolean.
     */
    public void setObject(String key, Object value) {
        AppDelegateBase.getSharedPreferences().edit().putBoolean(key, (Boolean) value).commit();
    }

    public boolean boolValueForKeyAndDefault(String key, boolean defaultValue) {
        return AppDelegateBase.getSharedPreferences().getBoolean(key, defaultValue);
    }
}
