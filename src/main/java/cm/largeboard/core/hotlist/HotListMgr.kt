package cm.largeboard.core.hotlist

import app.core.ApiUrls
import app.net.http.util.HttpRequest
import app.net.http.util.HttpResponseUtils
import cm.lib.core.im.CMObserver
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.model.base.bean.BaseBean

class HotListMgr : CMObserver<HotWordListener>(), IHotListMgr {
    private var words: List<String> = emptyList()
    private var loading = false
    private var hintIndex = 0

    override fun getHotWords(count: Int): List<String> {
        if (words.isEmpty()) load()
        return words.take(count)
    }

    override fun nextHint(): String {
        if (words.isEmpty()) return ""
        return words[hintIndex++ % words.size]
    }

    private fun load() {
        if (loading) return
        loading = true
        HttpRequest.request(ApiUrls.buildFullUrl(HOT_WORDS_PATH), emptyMap()) {
            loading = false
            val bean: BaseBean<List<String>>? = runCatching {
                Gson().fromJson<BaseBean<List<String>>>(HttpResponseUtils.readText(it), object : TypeToken<BaseBean<List<String>>>() {}.type)
            }.getOrNull()
            if (bean?.code == 1) {
                words = bean.data ?: emptyList()
                notifyListener(HotWordListener::onLoaded)
            } else {
                notifyListener(HotWordListener::error)
            }
        }
    }

    companion object {
        const val HOT_WORDS_PATH = ApiUrls.VIDEO_EDITOR_PATH + "hot_words"
    }
}
