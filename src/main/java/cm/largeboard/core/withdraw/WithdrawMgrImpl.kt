package cm.largeboard.core.withdraw

import app.core.ApiUrls
import app.net.http.util.HttpRequest
import app.net.http.util.HttpResponseUtils
import cm.largeboard.bean.MineWithdrawBean
import cm.largeboard.bean.WithdrawRecordBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.model.base.bean.BaseBean

class WithdrawMgrImpl : MineWithdrawService {
    private var cashoutList: List<MineWithdrawBean> = emptyList()

    override fun setCashoutMoneyList(list: ArrayList<MineWithdrawBean>?) {
        cashoutList = list ?: emptyList()
    }

    override fun getCashoutMoneyList(): List<MineWithdrawBean> = cashoutList

    override fun cashout(bean: MineWithdrawBean, callback: (Boolean, String?) -> Unit) {
        HttpRequest.request(ApiUrls.buildFullUrl(ApiUrls.getCashoutPath()), mapOf("id" to bean.id, "money" to bean.money)) {
            val result: BaseBean<Any>? = runCatching {
                Gson().fromJson<BaseBean<Any>>(HttpResponseUtils.readText(it), object : TypeToken<BaseBean<Any>>() {}.type)
            }.getOrNull()
            callback(result?.code == 1, result?.msg)
        }
    }

    override fun requestRecords(callback: (List<WithdrawRecordBean>?) -> Unit) {
        HttpRequest.request(ApiUrls.buildFullUrl(ApiUrls.getCashoutListPath()), emptyMap()) {
            val result: BaseBean<List<WithdrawRecordBean>>? = runCatching {
                Gson().fromJson<BaseBean<List<WithdrawRecordBean>>>(
                    HttpResponseUtils.readText(it), object : TypeToken<BaseBean<List<WithdrawRecordBean>>>() {}.type
                )
            }.getOrNull()
            callback(if (result?.code == 1) result.data ?: emptyList() else null)
        }
    }
}
