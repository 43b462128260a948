/*
 * Sets up the photo feature for the whole process. init stores the server host, registers the
 * application with SdkHost, attaches a listener to the config manager and starts loading hot
 * recommendations. initTuSdk configures TuSdk separately. Any remote config the listener receives
 * goes through initConfig to PhotoConfigApi. The letter and UI plan come from a callback that the
 * host app sets, with defaults when none is set.
 */
package com.bramerel.app

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import cm.lib.CMLibFactory
import cm.lib.utils.UtilsApp
import cm.lib.utils.UtilsJson
import cm.logic.CMLogicFactory
import cm.logic.core.config.`in`.IConfigMgr
import cm.logic.core.config.`in`.IConfigMgrListener
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import com.bramerel.app.core.SdkHost
import com.bramerel.app.core.config.PhotoConfigApi
import com.bramerel.app.core.pull.ISceneAlertMgr
import com.bramerel.app.utils.AdRequestHelper
import org.json.JSONObject
import org.lasque.tusdk.core.TuSdk

object PhotoInitializer {
    /**
     * Stays "empty" until init assigns the server passed in.
     */
    var host: String = "empty"
    private var adListener: SimpleMediationMgrListener? = null

    interface PhotoInfoCallback {
        fun getUiPlan(): String

        fun getLetter(): String
    }

    var mPhotoInfoCallback: PhotoInfoCallback? = null

    @JvmStatic
    fun setPhotoInfoCallback(callback: PhotoInfoCallback) {
        mPhotoInfoCallback = callback
    }

    @JvmStatic
    fun getLetter(): String {
        // "c1" is used only when no callback has been set.
        return mPhotoInfoCallback?.getLetter() ?: "c1"
    }

    @JvmStatic
    fun getUiPlan(): String {
        return mPhotoInfoCallback?.getUiPlan() ?: ""
    }

    @JvmStatic
    fun getVersionName(): String {
        return UtilsApp.getMyAppVersionName(CMLibFactory.getApplication())
    }

    fun initTuSdk(context: Context, tuId: String) {
        TuSdk.enableDebugLog(false)
        TuSdk.setResourcePackageClazz(R::class.java)
        TuSdk.init(context, tuId)
    }

    fun init(application: Application, server: String) {
        this.host = server
        SdkHost.setApplication(application)
        UtilsJson.addFactory(SdkHost.getInstance())
        val configMgr = CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java)
        // Config is applied only later, when the config manager reports a load or request as
        // complete.
        configMgr.addListener(ConfigListener())
        // The scene alert picks its picture from the hot pictures, which it loads now.
        SdkHost.getInstance().createInstance(ISceneAlertMgr::class.java).fetchHotRecommendData()
    }

    fun initAdRequest(fragment: Fragment) {
        val adRequest = AdRequestCallback(fragment)
        AdRequestHelper.execute(adRequest)
    }

    // Applies the remote config whenever it has been loaded or requested.
    class ConfigListener : IConfigMgrListener {
        override fun onLoadConfigAsyncComplete(success: Boolean) {
            val configMgr = CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java)
            // Both callbacks ignore the success flag and apply whatever config the manager holds;
            // a null config skips applying.
            val config = configMgr.config ?: return
            initConfig(config)
        }

        override fun onRequestConfigAsyncComplete(success: Boolean) {
            val configMgr = CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java)
            val config = configMgr.config ?: return
            initConfig(config)
        }
    }

    /**
     * Each call asks SdkHost for a PhotoConfigApi instance and passes the config on unchanged,
     * including null.
     */
    fun initConfig(config: JSONObject?) {
        val configApi = SdkHost.getInstance().createInstance(PhotoConfigApi::class.java)
        configApi.applyConfig(config)
    }

    const val enableHotHeader = false
}
