/*
 * Callbacks for a reward flow. Each one has an empty default body, so an implementer overrides
 * only the events it needs.
 */
package app.reward

import cm.largeboard.bean.InspireVideo
import cm.largeboard.core.charge.Type

interface RewardListener {
    fun onStart() {}

    fun onFail() {}

    fun onReward(
        success: Boolean,
        type: Type,
        subType: Int,
        onceAmount: Int,
        todayRemain: Int,
    ) {
    }

    fun onVideoReady(video: InspireVideo?) {}

    fun onShow() {}

    fun onDismiss() {}
}
