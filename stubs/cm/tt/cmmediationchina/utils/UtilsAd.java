// Stand-in for the ad-mediation SDK (cm.tt.cmmediationchina), which no registry serves: no ad
// ever loads, each request reports a failure to the listeners, show* returns false.
package cm.tt.cmmediationchina.utils;

import org.json.JSONObject;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

public class UtilsAd {
    public static JSONObject getBaseAdLogJsonObject(String scene, String appId, String requestId, String type, String action) {
        JSONObject object = new JSONObject();
        UtilsJson.JsonSerialization(object, "scene", scene);
        UtilsJson.JsonSerialization(object, "app_id", appId);
        UtilsJson.JsonSerialization(object, "request_id", requestId);
        UtilsJson.JsonSerialization(object, "type", type);
        UtilsJson.JsonSerialization(object, "action", action);
        return object;
    }

    public static void log(String key, JSONObject object) {
        UtilsLog.log("ad", key, object);
    }
}
