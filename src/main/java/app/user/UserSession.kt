/*
 * Contract for the signed-in user's session. It covers identity, coin and money balances, binding
 * state for payment accounts and logout, with AccountObserver registration through ICMObserver.
 */
package app.user

import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver

interface UserSession : ICMMgr, ICMObserver<AccountObserver> {

    companion object {
        const val ACCESS_TOKEN_KEY = "access_token_key"
        const val USER_ID_KEY = "user_id_key"

        const val BIND_ALI_PAY_KEY = "bind_ali_pay_key"
        const val BIND_WE_CHAT_KEY = "bind_we_chat_key"
        const val TOTAL_COIN_KEY = "total_coin_key"

        const val TOTAL_MONEY_KEY = "total_money_key"
        const val EXCHANGE_RATE_KEY = "exchange_rate_key"

        const val WECHAT_NAME = "wechat_name"

        const val NEWER_RED_KEY = "newer_red"
    }

    val userId: String
    val token: String

    /**
     * totalCoin and totalMoney are Long values, while AccountObserver.onCoinChanged passes money
     * as a String.
     */
    val totalCoin: Long

    fun setTotalCoin(coin: Long)

    val totalMoney: Long

    fun setNickname(nickname: String)

    fun updateVip(vip: Boolean, level: Int)

    val isBindWeChat: Boolean

    val isBindAliPay: Boolean

    val wechatName: String

    val aliPayAccount: String

    /**
     * 兑换比例，coin : money
     */
    val exchangeRate: Long


    val isLoggedIn: Boolean

    val isNewerRed: Boolean

    fun logout()

    fun isAuthorized(platform: Int): Boolean
}
