package cm.lib.utils;

import android.util.Log;

import org.json.JSONObject;

/**
 * The SDK's event and debug log, written to logcat.
 */
public class UtilsLog {
    private static boolean sLocalLogOn = true;

    public static void setLocalLogOn(boolean on) {
        sLocalLogOn = on;
    }

    public static void log(String tag, String key, JSONObject json) {
        Log.i(tag, key + (json == null ? "" : " " + json));
    }

    public static void logD(String tag, String msg) {
        if (sLocalLogOn) {
            Log.d(tag, msg);
        }
    }

    /** Logs how the app was opened: from where, and for which scene if any. */
    public static void aliveStart(String from, String scene) {
        Log.i("alive", "start " + from + " " + scene);
    }

    public static void aliveStart(String from) {
        aliveStart(from, "");
    }

    public static void aliveLog(String tag, JSONObject json) {
        log("alive", tag, json);
    }
}
