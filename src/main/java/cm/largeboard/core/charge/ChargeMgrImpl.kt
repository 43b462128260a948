package cm.largeboard.core.charge

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.core.ApiUrls
import app.core.AppFactory
import app.net.http.util.HttpRequest
import app.reward.RewardListener
import app.reward.RewardManager
import cm.largeboard.bean.ChargeConfigBean
import cm.largeboard.bean.ChargeInfo
import cm.largeboard.bean.CheckInInfo
import cm.largeboard.bean.HomeFooter
import cm.largeboard.bean.InspireVideo
import cm.largeboard.bean.ToolTaskBean
import cm.largeboard.bean.UrlBean
import cm.largeboard.core.account.IAccountMgr
import cm.lib.core.im.CMObserver
import org.json.JSONObject

/**
 * Coin rewards: receiveGold asks the server's receive_coin and tells the listeners onReward with
 * the coins given and the rewards left today. Nothing else of the reward manager is used yet,
 * and those members only keep what they are given.
 */
class ChargeMgrImpl : CMObserver<RewardListener>(), RewardManager {
    override var isLoading = false
    override val isLoaded = false
    override val inspireVideo: InspireVideo? = null
    private var videoEnabled = false

    override fun receiveGold(type: Type, subType: Int, amount: Int, requestId: Int, isManual: Boolean) {
        notifyListener { it.onStart() }
        val params = mapOf("type" to type.code, "subtype" to subType, "amount" to amount, "task_id" to requestId)
        HttpRequest.request(ApiUrls.buildFullUrl(ApiUrls.getReceiveCoinPath()), params) { result ->
            val json = runCatching { JSONObject(String(result.buffer)) }.getOrNull()
            val success = json?.optInt("code") == 1
            val data = json?.optJSONObject("data")
            if (success) {
                val accountMgr = AppFactory.getInstance().createInstance(IAccountMgr::class.java)
                data?.optLong("balance_coin", -1)?.takeIf { it >= 0 }?.let { accountMgr.updateTotalCoin(it) }
                // The account's own fetch tells its listeners the new balance.
                accountMgr.asyncGetAccountAddBalance()
            } else {
                notifyListener { it.onFail() }
            }
            val coin = data?.optInt("coin") ?: 0
            val remain = data?.optInt("today_remain") ?: 0
            notifyListener { it.onReward(success, type, subType, coin, remain) }
        }
    }

    override fun initialize(application: Context?) {}
    override fun requestConfig(immediately: Boolean) {}
    override fun setChargeConfig(bean: ChargeConfigBean) {}
    override fun getUrl(): UrlBean? = null
    override fun getCheckInInfo(): CheckInInfo? = null
    override fun getChargeInfo(): ChargeInfo? = null
    override fun getToolTask(): ToolTaskBean? = null
    override fun getTaskCode(): String? = null
    override fun getRewardText(): String? = null
    override fun isChargeEnabled(): Boolean = false
    override fun getHomeFooter(): HomeFooter? = null
    override fun getAdCount(): Int = 0
    override fun showRewardDialog(context: Context?, source: LifecycleOwner, type: Int, enableDs: () -> Unit) {}
    override fun getGoldCount(): Long = AppFactory.getInstance().createInstance(IAccountMgr::class.java).getTotalCoin()
    override fun setVideoEnabled(enabled: Boolean) {
        videoEnabled = enabled
    }

    override fun clear() {}
    override fun reset() {}
}
