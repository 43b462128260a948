package g.d.b;

import org.json.JSONObject;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

/**
 * Logs the phone-state permission steps of a screen: the action (request, get, denied), the IMEI
 * read then, and the screen.
 */
public class ImeiLog {
    public static void log(String action, String imei, String scene) {
        JSONObject json = new JSONObject();
        UtilsJson.JsonSerialization(json, "imei", imei);
        UtilsJson.JsonSerialization(json, "scene", scene);
        UtilsLog.log("imei", action, json);
    }
}
