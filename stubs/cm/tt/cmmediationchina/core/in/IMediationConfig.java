// Stand-in for the ad-mediation SDK (cm.tt.cmmediationchina), which no registry serves: no ad
// ever loads, each request reports a failure to the listeners, show* returns false.
package cm.tt.cmmediationchina.core.in;

public interface IMediationConfig {
    String getAdKey();
}
