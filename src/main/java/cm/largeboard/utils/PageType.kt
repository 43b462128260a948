package cm.largeboard.utils

/** The kind of content page that a channel list belongs to. */
enum class PageType { NEWS, VIDEO }
