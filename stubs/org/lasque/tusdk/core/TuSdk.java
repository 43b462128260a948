// Stand-in for the TuSdk image SDK (org.lasque.tusdk), which no registry serves: it records its
// set-up; the app makes no call that needs its engine.
package org.lasque.tusdk.core;

import android.content.Context;

public class TuSdk {
    private static boolean sDebugLog;
    private static Class<?> sResourceClass;
    private static String sAppKey;

    public static void enableDebugLog(boolean enable) {
        sDebugLog = enable;
    }

    public static void setResourcePackageClazz(Class<?> resourceClass) {
        sResourceClass = resourceClass;
    }

    public static void init(Context context, String appKey) {
        sAppKey = appKey;
    }
}
