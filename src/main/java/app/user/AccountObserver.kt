package app.user

/**
 * onAccountBound has an empty default, so observers may implement only onCoinChanged.
 */
interface AccountObserver {
    fun onCoinChanged(coin: Long, action: String)
    fun onAccountBound(channel: String?, nickname: String?) {}
}
