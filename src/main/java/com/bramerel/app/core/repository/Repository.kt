/*
 * Fetches the photo module's server data by posting JSON bodies to paths under
 * PhotoInitializer.host. Every read goes through request, which keeps a result only when the
 * answer's "code" is 1 and then decodes its "data" with Gson into the asked type. The three
 * material lists share one endpoint and differ only in type 0, 1 or 2. upload sends files along
 * with the JSON and reports only whether the code was 1.
 */
package com.bramerel.app.core.repository

import com.bramerel.app.PhotoInitializer
import com.bramerel.app.bean.ArtItem
import com.bramerel.app.bean.FilterGroups
import com.bramerel.app.bean.HotRecommendBean
import com.bramerel.app.core.http.postJson
import com.bramerel.app.core.http.postJsonWithFile
import com.google.gson.Gson
import org.json.JSONObject

/**
 * The photo module's server data; each call blocks, so callers run it off the main thread.
 */
interface Repository {
    fun getFilterGroups(name: String): FilterGroups?
    fun fetchMattingData(page: Int, size: Int, filter: Int): ArtItem?
    fun fetchStickerData(page: Int, size: Int, filter: Int): ArtItem?
    fun fetchChickenSoupData(page: Int, size: Int, filter: Int): ArtItem?
    fun getHotRecommend(): HotRecommendBean?

    /** Uploads the pictures as materials of the type, under the topic; true when taken. */
    fun upload(paths: List<String>, type: Int, topic: String?): Boolean
}

class RepositoryImpl : Repository {
    /**
     * PhotoInitializer.host is read on each call, so every request uses its current value.
     */
    private fun url(path: String) = "https://${PhotoInitializer.host}/api/v1/photo/$path"

    /** The "data" of a code-1 answer to the JSON request, as the type. */
    private fun <T> request(path: String, json: JSONObject, type: Class<T>): T? {
        // A null reply from postJson, or a body that is not a JSON object, leaves answer null.
        val answer = postJson(url(path), json.toString())?.let { runCatching { JSONObject(it) }.getOrNull() }
        // Null answer gives null != 1, and a missing code gives optInt 0, so both return null.
        if (answer?.optInt("code") != 1) return null
        // A missing "data" passes null to Gson, which returns null. Data that does not fit the
        // type makes Gson throw, and that exception reaches the caller.
        return Gson().fromJson(answer.opt("data")?.toString(), type)
    }

    /**
     * For example, fetchStickerData(2, 20, 0) posts {"type":1,"page":2,"size":20,"filter":0} to
     * material_list.
     */
    private fun materials(type: Int, page: Int, size: Int, filter: Int) = request(
        "material_list", JSONObject().put("type", type).put("page", page).put("size", size).put("filter", filter), ArtItem::class.java
    )

    override fun getFilterGroups(name: String) = request("filter_group", JSONObject().put("name", name), FilterGroups::class.java)
    override fun fetchMattingData(page: Int, size: Int, filter: Int) = materials(0, page, size, filter)
    override fun fetchStickerData(page: Int, size: Int, filter: Int) = materials(1, page, size, filter)
    override fun fetchChickenSoupData(page: Int, size: Int, filter: Int) = materials(2, page, size, filter)
    override fun getHotRecommend() = request("hot_recommend", JSONObject(), HotRecommendBean::class.java)

    override fun upload(paths: List<String>, type: Int, topic: String?): Boolean {
        // A null topic is sent as the empty string.
        val json = JSONObject().put("type", type).put("topic", topic ?: "")
        val answer = postJsonWithFile(url("upload"), json.toString(), paths)
        // A null or non-JSON answer throws inside runCatching and yields false.
        return runCatching { JSONObject(answer!!).optInt("code") == 1 }.getOrDefault(false)
    }
}
