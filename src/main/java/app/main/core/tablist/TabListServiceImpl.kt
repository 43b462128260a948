package app.main.core.tablist

import org.json.JSONObject

/**
 * Reads "tab_list" (tab names), "scene_config" (per scene, "protect_time" in ms) and
 * "scene_list" from the remote config. Before a config, the tabs are news, video, photo and money.
 */
class TabListServiceImpl : TabListService {
    private var tabs = DEFAULT_TABS
    private val sceneConfigs = mutableMapOf<String, SceneConfig>()
    private val scenes = mutableListOf<String>()

    override fun init() {
        tabs = DEFAULT_TABS
        sceneConfigs.clear()
        scenes.clear()
    }

    override fun parseConfig(config: JSONObject) {
        config.optJSONArray("tab_list")?.let { list -> tabs = List(list.length()) { list.optString(it) } }
        config.optJSONObject("scene_config")?.let { all ->
            all.keys().forEach { scene ->
                val item = all.optJSONObject(scene)
                sceneConfigs[scene] = SceneConfig(item?.takeIf { it.has("protect_time") }?.optLong("protect_time"))
            }
        }
        config.optJSONArray("scene_list")?.let { list -> scenes.addAll(List(list.length()) { list.optString(it) }) }
    }

    override fun tabList(): List<String> = tabs

    override fun getSceneConfig(type: String): SceneConfig? = sceneConfigs[type]

    override fun getSceneList(): MutableList<String> = scenes

    companion object {
        private val DEFAULT_TABS = listOf("news", "video", "photo", "money")
    }
}
