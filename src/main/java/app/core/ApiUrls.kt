/*
 * Holds the fixed web page addresses, the API host and the request paths used by the network
 * layer, and joins them into full HTTPS addresses. Most paths are built at compile time by
 * appending a suffix to VIDEO_EDITOR_PATH. The private gold-coin paths are reachable only through
 * their getter functions. buildFullUrl and getBaseUrl both read READING_NEWS_HOST, so changing the
 * host changes both.
 */
package app.core

import cm.lib.utils.UtilsEnv

object ApiUrls {

    const val USER_AGREEMENT_URL = "http://web.app.example/h5/user_agreement.html"
    const val PRIVACY_URL = "http://web.app.example/h5/privacy.html"
    const val CALLER_SHOW_URL: String = "http://web.app.example/h5/caller_show/index.html"

    const val READING_NEWS_HOST = "api.app.example"

    const val DEVICE_ID: String = "device_id"

    /**
     * Ends with a slash, so each suffix below is appended without a leading one;
     * LEARNING_LIST_PATH is written out in full and does not use this prefix.
     */
    const val VIDEO_EDITOR_PATH = "/api/v1/reading_news_elder/video_editor/"
    const val JOKE_PATH = VIDEO_EDITOR_PATH + "gold_coin/joke"
    const val LOGIN_PATH = VIDEO_EDITOR_PATH + "login"
    const val USER_BACK_ADD_PATH = VIDEO_EDITOR_PATH + "user_back/add"
    const val LOGOUT_PATH = VIDEO_EDITOR_PATH + "logout"
    const val LIST_PATH = VIDEO_EDITOR_PATH + "list"
    private const val GOLD_COIN_CONFIG_PATH = VIDEO_EDITOR_PATH + "gold_coin/config"
    private const val RECEIVE_COIN_PATH = VIDEO_EDITOR_PATH + "gold_coin/receive_coin"
    private const val ALIPAY_BIND_PATH = VIDEO_EDITOR_PATH + "gold_coin/alipay_bind"
    private const val WECHAT_BIND_PATH = VIDEO_EDITOR_PATH + "gold_coin/wechat_bind"
    private const val ACCOUNT_PATH = VIDEO_EDITOR_PATH + "gold_coin/account"
    private const val CASHOUT_LIST_PATH = VIDEO_EDITOR_PATH + "gold_coin/cashout_list"
    private const val CASHOUT_PATH = VIDEO_EDITOR_PATH + "gold_coin/cashout"
    const val CHECKIN_PATH = VIDEO_EDITOR_PATH + "gold_coin/checkin"
    const val TASK_LIST_PATH = VIDEO_EDITOR_PATH + "gold_coin/task_list"
    const val DAILY_DATA_PATH = VIDEO_EDITOR_PATH + "gold_coin/daily_data"
    const val LEARNING_LIST_PATH = "/api/v1/reading_news_elder/learning/list"

    /**
     * Puts the path between the HTTPS scheme plus host and a fixed trailing segment. For
     * LOGIN_PATH the result is the scheme and host, then the full login path, then
     * /com.all.look.bigprint.
     */
    fun buildFullUrl(path: String): String {
        return "https://$READING_NEWS_HOST" + path + "/com.all.look.bigprint"
    }

    fun getConfigPath(): String {
        return GOLD_COIN_CONFIG_PATH
    }

    /**
     * Reads AppFactory's lateinit application, so calling this before that field is assigned
     * throws UninitializedPropertyAccessException.
     */
    fun getDeviceId(): String {
        return UtilsEnv.getPhoneID(AppFactory.getApplication())
    }

    fun getReceiveCoinPath(): String {
        return RECEIVE_COIN_PATH
    }

    fun getAlipayBindPath(): String {
        return ALIPAY_BIND_PATH
    }

    fun getWechatBindPath(): String {
        return WECHAT_BIND_PATH
    }

    fun getAccountPath(): String {
        return ACCOUNT_PATH
    }

    fun getCashoutListPath(): String {
        return CASHOUT_LIST_PATH
    }

    fun getCashoutPath(): String {
        return CASHOUT_PATH
    }

    /**
     * Unlike buildFullUrl, adds no path and no trailing segment.
     */
    fun getBaseUrl(): String {
        return "https://$READING_NEWS_HOST"
    }
}
