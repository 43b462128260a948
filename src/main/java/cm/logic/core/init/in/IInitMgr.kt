package cm.logic.core.init.`in`

import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver

/**
 * Starts the SDKs once the user has agreed to the policy.
 */
interface IInitMgr : ICMMgr, ICMObserver<IInitMgrListener> {
    fun hasInit(): Boolean

    /** Tells the listeners, on the main thread, to start the SDKs and that start-up is done. */
    fun init()
}
