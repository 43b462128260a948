package cm.largeboard.core.account

import app.user.AccountObserver
import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver

/**
 * The signed-in account: coins, money, bindings, read from the server's account endpoint.
 */
interface IAccountMgr : ICMMgr, ICMObserver<AccountObserver> {
    fun isBindAliPay(): Boolean
    fun isBindWeChat(): Boolean
    fun isTakeNewerRed(): Boolean
    fun getTotalMoney(): String
    fun getBindWechatName(): String
    fun setBindWechatName(wechatName: String)
    fun isLogin(): Boolean
    fun getToken(): String
    fun getUserId(): String
    fun getExchangeRate(): Long
    fun getTotalCoin(): Long
    fun updateTotalCoin(totalCoin: Long)

    /** Fetches the account and tells the listeners its coins and binding. */
    fun asyncGetAccountAddBalance()
    fun isBind(bindType: Int): Boolean
    fun updateBind(bind: Boolean, bindType: Int)
    fun getMinWithdrawCoin(): Long
}
