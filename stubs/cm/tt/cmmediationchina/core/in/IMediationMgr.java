// Stand-in for the ad-mediation SDK (cm.tt.cmmediationchina), which no registry serves: no ad
// ever loads, each request reports a failure to the listeners, show* returns false.
package cm.tt.cmmediationchina.core.in;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface IMediationMgr extends ICMMgr, ICMObserver<IMediationMgrListener> {
    /** Code that the failure of every request carries. */
    int CODE_NO_AD = -1;

    boolean requestAdAsync(String adKey, String scene);

    boolean requestAdAsync(String adKey, String scene, int width, int height);

    boolean isAdLoaded(String adKey);

    boolean showAdView(String adKey, ViewGroup container);

    boolean showAdPage(Activity activity, String adKey, String scene);

    /** Adds the listener until the owner is destroyed. */
    void addLifecycleListener(IMediationMgrListener listener, LifecycleOwner owner);
}
