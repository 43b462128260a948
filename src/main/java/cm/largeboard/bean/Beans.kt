package cm.largeboard.bean

/** One task of the money tab; subtype 1 is the work counter. */
class TaskBean {
    var id: Int? = null
    var coin_subtype: Int? = null
    var title: String? = null
    var icon_url: String? = null
    var button_txt: String? = null
    var task_count: Int? = null
    var use_times: Int? = null
    var task_prize: String? = null
    var task_prize_available: Int? = null

    /** The task can still be done today. */
    val isNeedTake: Boolean get() = (use_times ?: 0) < (task_count ?: 0)
}

class AccountInfoBean {
    var balance_coin: Long? = null
    var balance_money: String? = null
    var alipay_bind: Int? = null
    var wechat_bind: Int? = null
    var wechat_nickname: String? = null
    var wechat_avatar: String? = null
    var exchange_rate: Long? = null
    var newer_red: Int? = null
    var cashout_money_list: ArrayList<MineWithdrawBean>? = null
}

/** A cash-out choice: the money and the coins it costs. */
class MineWithdrawBean {
    var id: Int? = null
    var money: String? = null
    var coin: Long? = null
}

class WithdrawRecordBean {
    var create_date: String? = null
    var money: String? = null
    var status: String? = null
    var status_tip: String? = null
    var status_num: Int? = null
}

/** The reward video of a reward; none is ever ready with the ad stand-in. */
class InspireVideo

class ChargeConfigBean

class ChargeInfo

class CheckInInfo

class HomeFooter

class ToolTaskBean

class UrlBean
