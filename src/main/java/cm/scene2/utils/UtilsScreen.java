/*
 * Reads PowerManager.isInteractive, and a missing power service counts as the screen being off.
 */
package cm.scene2.utils;

import android.content.Context;
import android.os.PowerManager;

public class UtilsScreen {
    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }
}
