package cm.logic.core.init.`in`

interface IInitMgrListener {
    /** Time to start the third-party SDKs. */
    fun onInitSdk() {}

    /** Start-up is done; ads may be requested. */
    fun onInitComplete() {}
}
