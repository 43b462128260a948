/*
 * Callbacks for coin balance changes and account binding; only onAccountBound has a default body.
 */
package app.user

interface AccountObserver {
    fun onCoinChanged(coin: Long, money: String)
    fun onAccountBound(nickname: String?, iconUrl: String?) {}
}
