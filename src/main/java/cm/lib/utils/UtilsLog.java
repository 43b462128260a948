package cm.lib.utils;

import android.util.Log;

import org.json.JSONObject;

/**
 * The SDK's event and debug log, written to logcat.
 */
public class UtilsLog {
    public static void log(String tag, String key, JSONObject json) {
        Log.i(tag, key + (json == null ? "" : " " + json));
    }

    public static void logD(String tag, String msg) {
        Log.d(tag, msg);
    }
}
