package cm.logic.tool

import android.app.Application
import cm.lib.CMLibFactory
import cm.lib.utils.UtilsPermissions
import cm.logic.CMLogicFactory
import cm.logic.core.config.`in`.IConfigMgr
import cm.logic.core.config.`in`.IConfigMgrListener
import cm.logic.core.init.`in`.IInitMgr
import cm.logic.core.init.`in`.IInitMgrListener
import cm.logic.utils.CMInitConfig
import cm.scene2.core.CMSceneFactory
import cm.tt.cmmediationchina.CMMediationFactory

/**
 * Base of the app's Application: hands the application to the SDK factories, passes the remote
 * config on through loadConfig, and starts the SDKs once the user has agreed to the policy.
 */
abstract class CMApplication : Application() {
    abstract fun getInitConfig(): CMInitConfig

    /** The remote config was read from the cache (false) or from the server (true). */
    abstract fun loadConfig(isNet: Boolean)

    abstract fun requestAd()

    override fun onCreate() {
        super.onCreate()
        CMLibFactory.setApplication(this)
        CMSceneFactory.setApplication(this)
        CMMediationFactory.setApplication(this)
        val configMgr = CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java)
        configMgr.init(getInitConfig())
        configMgr.addListener(object : IConfigMgrListener {
            override fun onLoadConfigAsyncComplete(success: Boolean) = loadConfig(false)
            override fun onRequestConfigAsyncComplete(success: Boolean) = loadConfig(true)
        })
        val initMgr = CMLogicFactory.getInstance().createInstance(IInitMgr::class.java)
        initMgr.addListener(object : IInitMgrListener {
            override fun onInitComplete() = requestAd()
        })
        if (UtilsPermissions.hasUserAgreePolicy()) {
            initMgr.init()
        }
    }
}
