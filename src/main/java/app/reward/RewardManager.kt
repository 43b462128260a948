/*
 * Contract for a reward manager that joins ICMMgr with observer registration of RewardListener. It
 * exposes config requests, cached beans such as check-in, charge and tool-task data, gold receipt
 * and a reward dialog. RewardReceiver calls receiveGold on it and then waits for the matching
 * result in RewardListener.onReward.
 */
package app.reward

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import cm.largeboard.bean.ChargeConfigBean
import cm.largeboard.bean.ChargeInfo
import cm.largeboard.bean.CheckInInfo
import cm.largeboard.bean.HomeFooter
import cm.largeboard.bean.InspireVideo
import cm.largeboard.bean.ToolTaskBean
import cm.largeboard.bean.UrlBean
import cm.largeboard.core.charge.Type
import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver

interface RewardManager : ICMMgr, ICMObserver<RewardListener> {

    fun initialize(application: Context?)

    fun requestConfig(immediately: Boolean = false)

    fun setChargeConfig(bean: ChargeConfigBean)

    fun getUrl(): UrlBean?

    var isLoading: Boolean

    fun getCheckInInfo(): CheckInInfo?

    fun getChargeInfo(): ChargeInfo?

    fun getToolTask(): ToolTaskBean?

    fun getTaskCode(): String?

    val isLoaded: Boolean

    val inspireVideo: InspireVideo?

    fun receiveGold(
        type: Type,
        subType: Int,
        amount: Int,
        requestId: Int = 0,
        isManual: Boolean = true,
    )

    fun getRewardText(): String?

    fun isChargeEnabled(): Boolean

    fun getHomeFooter(): HomeFooter?

    fun getAdCount(): Int

    /**
     * Here type is a plain Int, unlike the Type that receiveGold and RewardListener.onReward use.
     */
    fun showRewardDialog(
        context: Context?,
        source: LifecycleOwner,
        type: Int,
        enableDs: () -> Unit,
    )

    fun getGoldCount(): Long

    fun setVideoEnabled(enabled: Boolean)

    fun clear()

    fun reset()
}
