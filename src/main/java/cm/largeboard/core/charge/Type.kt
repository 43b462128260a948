package cm.largeboard.core.charge

/** What a coin reward is for; code is its type on the server. */
enum class Type(val code: Int) {
    TASK(1),
    NEW_USER_TYPE(2),
}
