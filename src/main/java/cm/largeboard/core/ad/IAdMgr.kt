package cm.largeboard.core.ad

import androidx.appcompat.app.AppCompatActivity
import cm.lib.core.`in`.ICMMgr

interface IAdMgr : ICMMgr {
    /** Shows the reward video of the ad key; the callback tells whether it was watched to the end. */
    fun showRewardVideo(
        activity: AppCompatActivity,
        adKey: String,
        scene: String,
        from: String,
        isManual: Boolean,
        callback: (Boolean) -> Unit,
    )
}
