package cm.scene2.core.newsnotification

import android.app.NotificationManager
import android.content.Context
import cm.lib.core.`in`.ICMMgr
import cm.scene2.core.CMSceneFactory
import com.baidu.mobads.sdk.api.IBasicCPUData

/**
 * The news notification: the feed item it shows (null while none is shown).
 */
interface IScreenNotificationMgr : ICMMgr {
    val dataBean: IBasicCPUData?

    fun cancelNotification()
}

class ScreenNotificationMgr : IScreenNotificationMgr {
    override var dataBean: IBasicCPUData? = null
        private set

    override fun cancelNotification() {
        val nm = CMSceneFactory.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.cancel(NOTIFICATION_ID)
        dataBean = null
    }

    companion object {
        const val NOTIFICATION_ID = 2001
    }
}
