// Stand-in for the ad-mediation SDK (cm.tt.cmmediationchina), which no registry serves: no ad
// ever loads, each request reports a failure to the listeners, show* returns false.
package cm.tt.cmmediationchina.core.im;

import cm.tt.cmmediationchina.core.in.IMediationMgrListener;

/** A listener that overrides only the callbacks it needs. */
public abstract class SimpleMediationMgrListener implements IMediationMgrListener {
}
