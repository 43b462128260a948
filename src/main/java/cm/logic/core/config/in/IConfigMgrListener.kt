package cm.logic.core.config.`in`

interface IConfigMgrListener {
    /** The cached config was read; false when there is none. */
    fun onLoadConfigAsyncComplete(success: Boolean) {}

    /** The server answered the config request; false when it failed. */
    fun onRequestConfigAsyncComplete(success: Boolean) {}
}
