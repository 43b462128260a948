package app.permission

/** The Baidu content channel of the news tab. */
object ChannelHolder {
    fun getChannelId(): Int = 1022
}
