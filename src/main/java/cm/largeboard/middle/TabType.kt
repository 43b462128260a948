package cm.largeboard.middle

/** The tabs that the main screen can have; the remote config names them. */
@Suppress("EnumEntryName")
enum class TabType {
    news, video, photo, joke, weather, money, callshow, sports, pedometer, learning, brain, drink, idiom, answer, cook, beautify
}
