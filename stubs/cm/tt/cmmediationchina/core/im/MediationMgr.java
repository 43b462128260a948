// Stand-in for the ad-mediation SDK (cm.tt.cmmediationchina), which no registry serves: no ad
// ever loads, each request reports a failure to the listeners, show* returns false.
package cm.tt.cmmediationchina.core.im;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import cm.lib.core.im.CMObserver;
import cm.tt.cmmediationchina.core.in.IMediationMgr;
import cm.tt.cmmediationchina.core.in.IMediationMgrListener;

public class MediationMgr extends CMObserver<IMediationMgrListener> implements IMediationMgr {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public boolean requestAdAsync(String adKey, String scene) {
        mHandler.post(() -> notifyListener(listener -> listener.onAdFailed(() -> adKey, CODE_NO_AD, scene)));
        return true;
    }

    @Override
    public boolean requestAdAsync(String adKey, String scene, int width, int height) {
        return requestAdAsync(adKey, scene);
    }

    @Override
    public boolean isAdLoaded(String adKey) {
        return false;
    }

    @Override
    public boolean showAdView(String adKey, ViewGroup container) {
        return false;
    }

    @Override
    public boolean showAdPage(Activity activity, String adKey, String scene) {
        return false;
    }

    @Override
    public void addLifecycleListener(IMediationMgrListener listener, LifecycleOwner owner) {
        addListener(owner, listener);
    }
}
