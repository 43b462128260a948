package cm.logic.core.config.`in`

interface IConfigMgrListener {
    /** The cached config was read; false when there is none. */
    fun onLoadConfigAsyncComplete(p0: Boolean) {}

    /** The server answered the config request; false when it failed. */
    fun onRequestConfigAsyncComplete(p0: Boolean) {}
}
