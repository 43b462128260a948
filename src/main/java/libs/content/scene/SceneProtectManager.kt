package libs.content.scene

import android.app.Application

/**
 * Holds the app's answer to how long each scene stays quiet after its alert, and which scenes
 * are on.
 */
object SceneProtectManager {
    var callback: Callback? = null
        private set
    private var application: Application? = null

    interface Callback {
        fun getProtectTime(type: String): Long?
        fun getSceneList(): MutableList<String>
    }

    fun init(application: Application) {
        this.application = application
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }
}
