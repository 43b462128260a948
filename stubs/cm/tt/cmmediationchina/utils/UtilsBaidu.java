// Stand-in for the ad-mediation SDK (cm.tt.cmmediationchina), which no registry serves: no ad
// ever loads, each request reports a failure to the listeners, show* returns false.
package cm.tt.cmmediationchina.utils;

import android.content.Context;

public class UtilsBaidu {
    /** The Baidu app id: the stand-in has none of its own and answers the package name. */
    public static String getAppid(Context context) {
        return context.getPackageName();
    }
}
