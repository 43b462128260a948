// Stand-in for the ad-mediation SDK (cm.tt.cmmediationchina), which no registry serves: no ad
// ever loads, each request reports a failure to the listeners, show* returns false.
package cm.tt.cmmediationchina;

import android.app.Application;

import cm.lib.core.im.CMFactory;
import cm.tt.cmmediationchina.core.im.MediationMgr;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

public class CMMediationFactory extends CMFactory {
    private static final CMMediationFactory INSTANCE = new CMMediationFactory();
    private static Application sApplication;

    private CMMediationFactory() {
        register(IMediationMgr.class, MediationMgr.class);
    }

    public static CMMediationFactory getInstance() {
        return INSTANCE;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }
}
