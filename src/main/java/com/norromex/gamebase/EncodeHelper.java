/*
 * Reads typed values out of a loosely typed map and writes them back, storing dates as seconds
 * since the epoch in a double. Each decode helper goes through decode, which returns null for a
 * missing key or a value of the wrong type. The int and double helpers replace that null with the
 * given default.
 */
package com.norromex.gamebase;

import android.util.Log;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class EncodeHelper {

    /**
     * A Date is rebuilt from any stored value whose text parses as a number of seconds, e.g. 1.5
     * becomes 1500 ms; text that doesn't parse throws NumberFormatException.
     */
    public static Object decode(Map map, String strKey, Class className) {
        Object obj = map.get(strKey);
        if (className == Date.class && obj != null) {
            String str = obj.toString();
            Date date = new Date();
            date.setTime((long)(Double.parseDouble(str) * 1000.0));
            obj = date;
        }
        else if (obj != null && !className.isInstance(obj)) {
            obj = null;
        }
        return obj;
    }

    public static int decodeInt(Map map, String strKey, int defaultValue) {
        Integer obj = (Integer)decode(map, strKey, Integer.class);
        return obj != null ? obj : defaultValue;
    }

    /**
     * An Integer is accepted when no Double is stored, so a stored 3 reads as 3.0.
     */
    public static double decodeDouble(Map map, String strKey, double defaultValue) {
        double result = defaultValue;
        Double obj = (Double)decode(map, strKey, Double.class);
        if (obj != null) {
            result = obj;
        }
        else {
            Integer objInt = (Integer)decode(map, strKey, Integer.class);
            if (objInt != null)
                result = objInt;
        }
        return result;
    }

    public static String decodeString(Map map, String strKey) {
        return (String)decode(map, strKey, String.class);
    }

    public static List decodeList(Map map, String strKey) {
        return (List)decode(map, strKey, List.class);
    }

    public static Map decodeMap(Map map, String strKey) {
        return (Map)decode(map, strKey, Map.class);
    }

    public static Date decodeDate(Map map, String strKey) {
        return (Date)decode(map, strKey, Date.class);
    }

    /**
     * A null value leaves the map untouched; a Date is stored as seconds, e.g. 1500 ms becomes
     * 1.5, and other types such as Long or Boolean are only logged, not stored.
     */
    public static void encode(Map map, String strKey, Object obj) {
        if (obj != null) {
            if (obj instanceof Date) {
                map.put(strKey, ((Date)obj).getTime()/1000.0);
            }
            else if (obj instanceof Integer || obj instanceof Double || obj instanceof Float || obj instanceof String || obj instanceof Map || obj instanceof List) {
                map.put(strKey, obj);
            }
            else {
                Log.i("ERROR!!!", "EncodeHelper encode(): invalid type");
            }
        }
    }

}
