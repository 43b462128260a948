// Stand-in for the app's servers (the app's API, the config and news hosts, the weather host and
// the network-time host), which cannot be had here: one local HTTP server that answers each
// endpoint the app calls from its own state, which a test or the start seeds. start() points the
// app's requests at it through the app.server property (app.core.ServerOverride).
package server

import app.core.ServerOverride
import cm.lib.utils.UtilsEncrypt
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AppServer : Dispatcher() {
    class Task(
        val id: Int, val subtype: Int, val title: String, val prize: Int,
        val count: Int, var used: Int = 0, val workPrize: Int = 0,
    )

    class Choice(val id: Int, val money: String, val coin: Long)

    class Record(val date: String, val money: String, var status: Int, val tip: String = "")

    private val server = MockWebServer()

    /** The remote config that /api/v1/config answers. */
    var config = JSONObject()
    var coin = 0L
    var exchangeRate = 10000L
    var wechatNickname: String? = null
    var wechatAvatar: String? = null
    var aliPayBound = false
    var newUserCoin = 0
    var newUserTaken = false
    val tasks = mutableListOf<Task>()
    val choices = mutableListOf<Choice>()
    val records = mutableListOf<Record>()
    val hotWords = mutableListOf<String>()
    val suggestions = mutableListOf<String>()
    var loggedOut = false

    /** The temperature now at each place ("lng,lat"); a null one has no real-time part. */
    val weather = mutableMapOf<String, Float?>()

    class Pic(val id: String, val lock: Int = 0)

    class Group(val name: String, val coverId: String, val pics: List<Pic>)

    /** The photo module's hot groups, materials by type (0 cut-out, 1 sticker, 2 saying) and filters. */
    val hotGroups = mutableListOf<Group>()
    val materials = mutableMapOf<Int, MutableList<String>>()
    val filters = mutableMapOf<String, MutableList<String>>()

    /** Files that /files/<name> serves, and the uploads taken (type, topic, picture count). */
    val files = mutableMapOf<String, ByteArray>()
    val uploads = mutableListOf<Triple<Int, String, Int>>()

    /** Requests by path, newest last. */
    val requests = mutableListOf<String>()

    fun start(): AppServer {
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty(ServerOverride.PROPERTY, "http://127.0.0.1:${server.port}")
        return this
    }

    /** Where the stand-in serves the named file. */
    fun fileUrl(name: String) = "http://127.0.0.1:${server.port}/files/$name"

    fun stop() {
        System.clearProperty(ServerOverride.PROPERTY)
        server.shutdown()
    }

    private fun ok(data: Any? = null) = JSONObject().put("code", 1).put("msg", "ok").put("data", data ?: JSONObject.NULL)

    private fun fail(msg: String) = JSONObject().put("code", 0).put("msg", msg)

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        requests += url.encodedPath()
        val text = request.body.readUtf8()
        if (url.encodedPath().startsWith("/files/")) return file(url.encodedPath().removePrefix("/files/"), request.method == "HEAD")
        if (url.encodedPath().startsWith("/api/v1/photo/")) return photo(url.encodedPath().removePrefix("/api/v1/photo/"), text)
        val form = HttpUrl.get("http://form/?" + text)
        val body = answer(url.encodedPath(), { url.queryParameter(it) ?: form.queryParameter(it) })
        val date = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
            .apply { timeZone = java.util.TimeZone.getTimeZone("GMT") }.format(Date())
        return if (body == null) MockResponse().setResponseCode(404).addHeader("Date", date)
        else MockResponse().addHeader("Date", date).setBody(body.toString())
    }

    private fun answer(path: String, param: (String) -> String?): Any? = when {
        path == "/" -> ""
        path.startsWith("/api/v1/config") -> config
        path.contains("gold_coin/account") -> ok(account())
        path.contains("gold_coin/task_list") -> ok(JSONArray(tasks.map(::taskJson)))
        path.contains("gold_coin/receive_coin") -> receive(param("type")?.toInt(), param("subtype")?.toInt())
        path.contains("gold_coin/cashout_list") -> ok(JSONArray(records.map(::recordJson)))
        path.contains("gold_coin/cashout") -> cashout(param("id")?.toInt())
        path.contains("video_editor/logout") -> ok().also { loggedOut = true }
        path.contains("user_back/add") -> ok().also { suggestions += param("content") ?: "" }
        path.contains("video_editor/hot_words") -> ok(JSONArray(hotWords))
        path.startsWith("/api/v7/weather") -> weather("${param("lng")},${param("lat")}")
        else -> null
    }

    private fun file(name: String, head: Boolean): MockResponse {
        val bytes = files[name] ?: return MockResponse().setResponseCode(404)
        return if (head) MockResponse().setHeader("Content-Length", bytes.size)
        else MockResponse().setBody(okio.Buffer().write(bytes))
    }

    /** The photo API: the request's "data" and the answer are Blowfish-encoded JSON. */
    private fun photo(path: String, body: String): MockResponse {
        val data = Regex("data=([^&]*)").find(body)?.groupValues?.get(1)?.let { java.net.URLDecoder.decode(it, "UTF-8") }
            ?: Regex("name=\"data\"[^\\n]*\r\n(?:[^\r\n]*\r\n)*?\r\n([^\r\n]*)").find(body)?.groupValues?.get(1)
        val json = data?.let { UtilsEncrypt.decryptByBlowFish(it.toByteArray(), null) }?.let { JSONObject(String(it)) } ?: JSONObject()
        val answer = when (path) {
            "hot_recommend" -> ok(JSONObject().put("group_list", JSONArray(hotGroups.map { group ->
                JSONObject().put("group_name", group.name).put("cover_id", group.coverId).put("pic_list", JSONArray(group.pics.map {
                    JSONObject().put("pic_id", it.id).put("group_name", group.name).put("lock", it.lock)
                        .put("imageUrl", fileUrl(it.id + ".png")).put("pic_url", fileUrl(it.id + ".png"))
                }))
            })))
            "material_list" -> ok(JSONObject().put("has_more", false).put("list", JSONArray(
                materials[json.optInt("type")].orEmpty().mapIndexed { i, name -> JSONObject().put("id", i).put("name", name).put("url", fileUrl(name)) }
            )))
            "filter_group" -> ok(JSONObject().put("name", json.optString("name")).put("filters",
                JSONArray(filters[json.optString("name")].orEmpty().map(::fileUrl))))
            "upload" -> ok().also { uploads += Triple(json.optInt("type"), json.optString("topic"), Regex("filename=").findAll(body).count()) }
            else -> return MockResponse().setResponseCode(404)
        }
        return MockResponse().setBody(String(UtilsEncrypt.encryptByBlowFish(answer.toString().toByteArray(), null)))
    }

    private fun weather(place: String): JSONObject {
        if (place !in weather) return JSONObject().put("status", "failed").put("error", "unknown place")
        val result = JSONObject().put("hourly", JSONObject().put("temperature", JSONArray()))
        weather[place]?.let { result.put("realtime", JSONObject().put("temperature", it.toDouble())) }
        return JSONObject().put("status", "ok").put("server_time", System.currentTimeMillis() / 1000).put("result", result)
    }

    private fun account() = JSONObject()
        .put("balance_coin", coin)
        .put("balance_money", String.format(Locale.US, "%.2f", coin.toDouble() / exchangeRate))
        .put("alipay_bind", if (aliPayBound) 1 else 0)
        .put("wechat_bind", if (wechatNickname != null) 1 else 0)
        .put("wechat_nickname", wechatNickname ?: "")
        .put("wechat_avatar", wechatAvatar ?: "")
        .put("exchange_rate", exchangeRate)
        .put("newer_red", if (newUserTaken) 1 else 0)
        .put("cashout_money_list", JSONArray(choices.map {
            JSONObject().put("id", it.id).put("money", it.money).put("coin", it.coin)
        }))

    private fun taskJson(task: Task) = JSONObject()
        .put("id", task.id).put("coin_subtype", task.subtype).put("title", task.title)
        .put("button_txt", "+${task.prize}").put("task_count", task.count).put("use_times", task.used)
        .put("task_prize", task.workPrize.toString()).put("task_prize_available", if (task.used < task.count) task.workPrize else 0)

    private fun recordJson(record: Record) = JSONObject()
        .put("create_date", record.date).put("money", record.money).put("status_num", record.status)
        .put("status", listOf("审核中", "已到账").getOrElse(record.status) { "提现失败" }).put("status_tip", record.tip)

    /** Type 1 is a task (by subtype), type 2 the new-user reward, which is given once. */
    private fun receive(type: Int?, subtype: Int?): JSONObject {
        val given = when (type) {
            1 -> tasks.firstOrNull { it.subtype == subtype && it.used < it.count }?.let { it.used++; it.prize }
            2 -> newUserCoin.takeIf { !newUserTaken && it > 0 }?.also { newUserTaken = true }
            else -> null
        } ?: return fail("今日已领完")
        coin += given
        val remain = tasks.firstOrNull { type == 1 && it.subtype == subtype }?.let { it.count - it.used } ?: 0
        return ok(JSONObject().put("coin", given).put("today_remain", remain).put("balance_coin", coin))
    }

    private fun cashout(id: Int?): JSONObject {
        val choice = choices.firstOrNull { it.id == id } ?: return fail("没有这个提现档位")
        if (coin < choice.coin) return fail("金币不足")
        coin -= choice.coin
        records.add(0, Record(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()), choice.money, 0))
        return ok()
    }
}
