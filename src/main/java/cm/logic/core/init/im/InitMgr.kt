/*
 * Runs start-up once. init posts to the main looper, and the hasInit check inside the posted block
 * turns repeated calls into a single round of notifies. Every listener gets onInitSdk before any
 * gets onInitComplete. hasInit reads false until the posted block has run, even after init
 * returns.
 */
package cm.logic.core.init.im

import android.os.Handler
import android.os.Looper
import cm.lib.core.im.CMObserver
import cm.logic.core.init.`in`.IInitMgr
import cm.logic.core.init.`in`.IInitMgrListener

class InitMgr : CMObserver<IInitMgrListener>(), IInitMgr {
    private var hasInit = false

    override fun hasInit(): Boolean = hasInit

    override fun init() {
        Handler(Looper.getMainLooper()).post {
            if (!hasInit) {
                // Set before notifying, so a listener that calls init again does not notify a
                // second time.
                hasInit = true
                notifyListener { it.onInitSdk() }
                notifyListener { it.onInitComplete() }
            }
        }
    }
}
