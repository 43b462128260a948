package app.utils

/**
 * Names of the Baidu content channels that the news and video tabs show.
 */
object ChannelUtils {
    private val names = mapOf(
        1001 to "娱乐", 1008 to "汽车", 1012 to "热点", 1022 to "推荐", 1035 to "健康",
        1043 to "美食", 1059 to "音乐", 1060 to "影视", 1062 to "文化", 1063 to "养生",
        1064 to "搞笑", 1080 to "生活",
    )

    fun getTitle(channelId: Int): String = names[channelId] ?: ""

    fun getName(channelId: Int): String = getTitle(channelId)
}
