/*
 * Turns one gold request to the reward manager into a single callback. receiveReward registers a
 * RewardListener tied to the given lifecycle owner and then calls receiveGold. The first onReward
 * result whose type and subType match the request becomes callback(success, goldAmount, count).
 * The isReceiveReward flag is shared by every call on the same instance, so one instance delivers
 * at most one result, and create() gives a new instance.
 */
package app.reward

import androidx.lifecycle.LifecycleOwner
import app.core.AppFactory
import cm.largeboard.bean.InspireVideo
import cm.largeboard.core.charge.Type
import cm.lib.utils.UtilsLog
import org.json.JSONObject

class RewardReceiver private constructor() {
    /**
     * Set after the first delivery and never cleared.
     */
    private var isReceiveReward = false

    companion object {
        fun create(): RewardReceiver = RewardReceiver()
    }

    fun receiveReward(
        source: LifecycleOwner,
        type: Type,
        subType: Int = 1,
        amount: Int = 0,
        ruleId: Int = 0,
        callback: (Boolean, Int, Int) -> Unit,
    ) {
        val rewardManager =
            AppFactory.getInstance().createInstance(RewardManager::class.java)
        // The listener is registered before receiveGold, so a result reported while that call runs
        // can still reach it.
        rewardManager.addListener(
            source,
            object :
                RewardListener {
                override fun onStart() {
                }

                override fun onFail() {
                }

                // Names differ from RewardListener: typeResult is type, ruleType is subType,
                // goldAmount is onceAmount, count is todayRemain.
                override fun onReward(
                    success: Boolean,
                    typeResult: Type,
                    ruleType: Int,
                    goldAmount: Int,
                    count: Int,
                ) {
                    val json = JSONObject()
                    json.put("success", success)
                    json.put("type", typeResult.code)
                    json.put("subType", ruleType)
                    // Every result is logged, including results that belong to other requests.
                    UtilsLog.log("gold", "result", json)
                    // deliver only the first result that matches this request; the listener
                    // detaches then, and results of other requests leave it waiting
                    if (!isReceiveReward && type == typeResult && subType == ruleType) {
                        rewardManager.removeListener(this)
                        callback(success, goldAmount, count)
                        isReceiveReward = true
                    }
                }

                override fun onVideoReady(video: InspireVideo?) {
                }

                override fun onShow() {
                }

                override fun onDismiss() {
                }
            },
        )
        // ruleId is passed as requestId, and isManual keeps its default of true.
        rewardManager.receiveGold(type, subType, amount, ruleId)
    }
}
