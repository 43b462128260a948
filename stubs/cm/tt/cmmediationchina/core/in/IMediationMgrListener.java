// Stand-in for the ad-mediation SDK (cm.tt.cmmediationchina), which no registry serves: no ad
// ever loads, each request reports a failure to the listeners, show* returns false.
package cm.tt.cmmediationchina.core.in;

public interface IMediationMgrListener {
    default void onAdLoaded(IMediationConfig iMediationConfig, Object tag) {
    }

    default void onAdFailed(IMediationConfig iMediationConfig, int nCode, Object tag) {
    }

    default void onAdImpression(IMediationConfig iMediationConfig, Object tag) {
    }

    default void onAdClicked(IMediationConfig iMediationConfig, Object tag) {
    }

    default void onAdClosed(IMediationConfig iMediationConfig, Object tag) {
    }

    default void onAdComplete(IMediationConfig iMediationConfig, Object tag) {
    }

    default void onAdReward(IMediationConfig iMediationConfig, Object tag) {
    }
}
