package cm.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

public class UtilsEnv {
    /**
     * The device's Android id, which stands for the phone.
     */
    @SuppressLint("HardwareIds")
    public static String getPhoneID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
