/*
 * Holds the remote config as a plain Java map. updateConfig downloads the JSON text from
 * consts.REMOTE_CONFIG_URL on a new thread, and toJava turns it into nested HashMap and ArrayList
 * values. The finished map then replaces config on the activity's main thread. The getters read
 * config through EncodeHelper and fall back to 0, an empty string or a new empty list when it
 * gives no value, so callers get defaults until the first fetch lands.
 */
package com.norromex.gamebase;

import android.app.Activity;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The app's remote config: a JSON object fetched from consts.REMOTE_CONFIG_URL. Until a fetch
 * succeeds every getter gives its default; a failed fetch keeps the config it had.
 */
public class RemoteManager {
    private static final RemoteManager instance = new RemoteManager();
    /**
     * Package-visible so tests can reset or edit it; updateConfig replaces it whole and never
     * merges into it.
     */
    Map config = new HashMap();

    public static RemoteManager sharedManager() {
        return instance;
    }

    /**
     * Fetches off the main thread; the new config is kept on the activity's main thread.
     */
    public void updateConfig(final Activity activity) {
        // The URL is read when updateConfig is called, so changing consts afterwards affects only
        // later calls.
        final String url = AppDelegateBase.getApp().getConsts().REMOTE_CONFIG_URL;
        new Thread(new Runnable() {
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    // The \\A delimiter makes next() return the whole stream as one token. A body
                    // that is not a JSON object throws into the catch and leaves config as it was.
                    final Map map = (Map) toJava(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
                    // The assignment is posted, so the new values appear only once the main looper
                    // runs it; this is why the tests drain the looper before reading.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            config = map;
                        }
                    });
                } catch (Exception e) {
                    Log.e("RemoteManager", "updateConfig failed: " + url, e);
                }
            }
        }).start();
    }

    /**
     * Recursively converts org.json values: objects become HashMap, arrays become ArrayList and
     * JSONObject.NULL becomes null, while strings, numbers and booleans pass through as org.json
     * gave them. For example, {"a":[1,null]} becomes a map from a to the list [1, null].
     */
    private static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map map = new HashMap();
            JSONObject object = (JSONObject) json;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List list = new ArrayList();
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); ++i) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    /**
     * A null from EncodeHelper becomes the empty string, so callers never get null.
     */
    private String string(String key) {
        String value = EncodeHelper.decodeString(config, key);
        return value != null ? value : "";
    }

    public boolean marketOK() {
        // Only the exact value 1 counts; the default 0 reads as false.
        return EncodeHelper.decodeInt(config, "marketOK", 0) == 1;
    }

    public String recommendWeixin() {
        return string("recommendWeixin");
    }

    public String recommendID() {
        return string("recommendID");
    }

    public List recommendList() {
        List list = EncodeHelper.decodeList(config, "recommends");
        // Gives a new empty list when no list is stored, so callers can iterate without a null
        // check.
        return list != null ? list : new ArrayList();
    }

    public int recommendMode() {
        return EncodeHelper.decodeInt(config, "recommendMode", 0);
    }

    public int updateVersion() {
        return EncodeHelper.decodeInt(config, "updateVersion", 0);
    }

    public String updateURL() {
        return string("updateURL");
    }
}
