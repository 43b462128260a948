/*
 * Tells the ROM from the manufacturer string in Build, compared ignoring case.
 */
package cm.lib.utils;

import android.os.Build;

public class UtilsRom {
    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
