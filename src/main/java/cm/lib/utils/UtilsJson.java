package cm.lib.utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cm.lib.core.im.CMFactory;

public class UtilsJson {
    private static final List<CMFactory> sFactories = new ArrayList<>();

    /**
     * Adds a factory whose interfaces the SDK may build from JSON.
     */
    public static void addFactory(CMFactory factory) {
        if (!sFactories.contains(factory)) {
            sFactories.add(factory);
        }
    }

    /**
     * The value under key when it has the default's type, else the default.
     */
    @SuppressWarnings("unchecked")
    public static <T> T JsonUnserialization(JSONObject json, String key, T defaultValue) {
        Object value = json == null ? null : json.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return defaultValue;
        }
        if (defaultValue instanceof String) {
            return (T) value.toString();
        }
        return defaultValue == null || defaultValue.getClass().isInstance(value) ? (T) value : defaultValue;
    }

    /**
     * Puts the value under key; a JSONException is dropped.
     */
    public static void JsonSerialization(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
