package cm.largeboard.core.withdraw

import cm.largeboard.bean.MineWithdrawBean
import cm.largeboard.bean.WithdrawRecordBean
import cm.lib.core.`in`.ICMMgr

/**
 * Cash-outs: the choices that the account offers, the cash-out request and its records.
 */
interface MineWithdrawService : ICMMgr {
    fun setCashoutMoneyList(list: ArrayList<MineWithdrawBean>?)

    fun getCashoutMoneyList(): List<MineWithdrawBean>

    /** Asks to cash out the choice; the callback gets whether the server took it and its message. */
    fun cashout(bean: MineWithdrawBean, callback: (Boolean, String?) -> Unit)

    /** Loads the cash-out records; null when the request failed. */
    fun requestRecords(callback: (List<WithdrawRecordBean>?) -> Unit)
}
