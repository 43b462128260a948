package cm.largeboard.core.rewardad

import androidx.appcompat.app.AppCompatActivity
import cm.largeboard.core.ad.IAdMgr
import cm.lib.utils.getMediationMgr
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgrListener

/**
 * Reward videos through the ad mediation: shown when one is loaded, else requested; the callback
 * is true only for a rewarded video.
 */
class RewardAdMgr : IAdMgr {
    override fun showRewardVideo(
        activity: AppCompatActivity,
        adKey: String,
        scene: String,
        from: String,
        isManual: Boolean,
        callback: (Boolean) -> Unit,
    ) {
        val mgr = getMediationMgr()
        mgr.addListener(activity, object : IMediationMgrListener {
            var rewarded = false

            override fun onAdReward(iMediationConfig: IMediationConfig, tag: Any?) {
                if (iMediationConfig.adKey == adKey) rewarded = true
            }

            override fun onAdClosed(iMediationConfig: IMediationConfig, tag: Any?) = done(iMediationConfig, rewarded)

            override fun onAdFailed(iMediationConfig: IMediationConfig, nCode: Int, tag: Any?) = done(iMediationConfig, false)

            private fun done(config: IMediationConfig, result: Boolean) {
                if (config.adKey == adKey) {
                    mgr.removeListener(this)
                    callback(result)
                }
            }
        })
        if (!mgr.showAdPage(activity, adKey, scene)) {
            mgr.requestAdAsync(adKey, scene)
        }
    }
}
