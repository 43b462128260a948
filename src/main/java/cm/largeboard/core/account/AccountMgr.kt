/*
 * Keeps the account state in MMKV key-value storage and serves it through the IAccountMgr getters.
 * asyncGetAccountAddBalance refreshes that state from the account endpoint. It parses the reply
 * with Gson into BaseBean<AccountInfoBean>. Inside handleResponse it then stores the coin balance,
 * both bind flags, the WeChat name, the exchange rate and the newer_red flag, recomputes the
 * minimum withdraw coin, notifies observers and passes the cash-out list to MineWithdrawService.
 * The minimum withdraw coin is held only in memory, so it stays -1 until a refresh has run in this
 * instance.
 */
package cm.largeboard.core.account

import app.net.http.util.HttpRequest
import app.net.http.util.HttpResponseUtils
import cm.largeboard.bean.AccountInfoBean
import cm.largeboard.bean.MineWithdrawBean
import app.core.ApiUrls
import app.core.AppFactory
import app.user.AccountObserver
import cm.largeboard.core.withdraw.MineWithdrawService
import cm.lib.core.im.CMObserver
import cm.lib.utils.UtilsMMkv
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.model.base.bean.BaseBean

class AccountMgr : CMObserver<AccountObserver>(), IAccountMgr {

    /**
     * Used when no rate is stored and again when the response carries no exchange_rate.
     */
    private val mDefaultExchangeRate = 10000L
    /**
     * -1 means no refresh has run yet or no cash-out option had a non-zero coin value.
     */
    private var mMinWithdrawCoin = -1L

    override fun isBindAliPay(): Boolean {
        return UtilsMMkv.getBoolean("bind_ali_pay_key", false)
    }

    override fun isBindWeChat(): Boolean {
        return UtilsMMkv.getBoolean("bind_we_chat_key", false)
    }

    override fun isTakeNewerRed(): Boolean {
        // Returns true while nothing is stored, which is the case before the first refresh writes
        // the flag.
        return UtilsMMkv.getBoolean("newer_red", true)
    }

    override fun getTotalMoney(): String {
        return UtilsMMkv.getString("total_money_key")
    }

    override fun getBindWechatName(): String {
        return UtilsMMkv.getString("wechat_name")
    }

    override fun setBindWechatName(wechatName: String) {
        UtilsMMkv.putString("wechat_name", wechatName)
    }

    override fun isLogin(): Boolean {
        // Login is judged only by a non-empty stored token; no server check is made here.
        return getToken().isNotEmpty()
    }

    override fun getToken(): String {
        return UtilsMMkv.getString("access_token_key", "")
    }

    override fun getUserId(): String {
        return UtilsMMkv.getString("user_id_key", "")
    }

    override fun getExchangeRate(): Long {
        return UtilsMMkv.getLong("exchange_rate_key", mDefaultExchangeRate)
    }

    override fun getTotalCoin(): Long {
        return UtilsMMkv.getLong("total_coin_key")
    }

    override fun updateTotalCoin(totalCoin: Long) {
        UtilsMMkv.putLong("total_coin_key", totalCoin)
    }

    override fun asyncGetAccountAddBalance() {
        HttpRequest.request(ApiUrls.buildFullUrl(ApiUrls.getAccountPath()), emptyMap()) { result ->
            val bean: BaseBean<AccountInfoBean>? = try {
                val text = HttpResponseUtils.readText(result)
                if (text.isNotEmpty()) {
                    Gson().fromJson(text, object : TypeToken<BaseBean<AccountInfoBean>>() {}.type)
                } else null
            } catch (e: Exception) {
                null
            }

            HttpResponseUtils.handleResponse(bean) {
                // A missing balance is stored as 0.
                val coin = bean?.data?.balance_coin ?: 0L
                updateTotalCoin(coin)
                // Any alipay_bind value other than 1, including null, stores false.
                updateBind(bean?.data?.alipay_bind == 1, 1)
                val wechatBind = bean?.data?.wechat_bind == 1
                // The name is written only when bound, so an unbound reply keeps the previously
                // stored name.
                if (wechatBind) {
                    setBindWechatName(bean?.data?.wechat_nickname ?: "")
                }
                updateBind(wechatBind, 2)
                updateExchangeRate(bean?.data?.exchange_rate ?: mDefaultExchangeRate)
                // Stores true only for newer_red == 1; null or any other value stores false.
                updateNewerRed(bean?.data?.newer_red)
                countMinWithdrawCoin(bean?.data?.cashout_money_list)
                notifyListener {
                    it.onCoinChanged(coin, bean?.data?.balance_money ?: "")
                    // onAccountBound depends only on a non-empty nickname, not on wechat_bind.
                    if (bean?.data?.wechat_nickname.isNullOrEmpty().not()) {
                        it.onAccountBound(bean?.data?.wechat_nickname, bean?.data?.wechat_avatar)
                    }
                }
                AppFactory.getInstance()
                    .createInstance(MineWithdrawService::class.java)
                    .setCashoutMoneyList(bean?.data?.cashout_money_list)
            }
        }
    }

    // Bind type 1 is Alipay, any other value is WeChat
    override fun isBind(bindType: Int): Boolean {
        return if (bindType == 1) {
            isBindAliPay()
        } else {
            isBindWeChat()
        }
    }

    override fun updateBind(bind: Boolean, bindType: Int) {
        if (bindType == 1) {
            updateBindAliPay(bind)
        } else {
            updateBindWeChat(bind)
        }
    }

    private fun updateBindAliPay(bind: Boolean) {
        UtilsMMkv.putBoolean("bind_ali_pay_key", bind)
    }

    private fun updateBindWeChat(bind: Boolean) {
        UtilsMMkv.putBoolean("bind_we_chat_key", bind)
    }

    private fun updateExchangeRate(exchangeRate: Long) {
        UtilsMMkv.putLong("exchange_rate_key", exchangeRate)
    }

    private fun updateNewerRed(newerRed: Int?) {
        UtilsMMkv.putBoolean("newer_red", newerRed == 1)
    }

    // Keeps the smallest non-zero coin amount of the cash-out options, -1 if there is none
    private fun countMinWithdrawCoin(cashMoneyList: ArrayList<MineWithdrawBean>?) {
        // Worked example: coins [0, 500, null, 300] skip 0 and null, take 500, then 300 is smaller
        // and replaces it, giving 300.
        mMinWithdrawCoin = -1
        if (cashMoneyList.isNullOrEmpty()) return
        for (item in cashMoneyList) {
            val coin = item.coin ?: 0L
            if (coin == 0L) continue
            // Skips the item when a minimum is already set and this coin is not smaller.
            if (mMinWithdrawCoin != -1L && mMinWithdrawCoin <= coin) continue
            mMinWithdrawCoin = coin
        }
    }

    override fun getMinWithdrawCoin(): Long {
        return mMinWithdrawCoin
    }

}
