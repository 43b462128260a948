/*
 * cancelNotification removes the notification with id 2001 through the application's
 * NotificationManager and clears the bean, so getDataBean then returns null. It needs
 * CMSceneFactory's application set first.
 */
package cm.scene2.core.newsnotification

import android.app.NotificationManager
import android.content.Context
import cm.scene2.core.CMSceneFactory
import com.baidu.mobads.sdk.api.IBasicCPUData

class ScreenNotificationMgr : IScreenNotificationMgr {
    private var dataBean: IBasicCPUData? = null

    override fun getDataBean(): IBasicCPUData? = dataBean

    override fun cancelNotification() {
        val nm = CMSceneFactory.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.cancel(NOTIFICATION_ID)
        dataBean = null
    }

    companion object {
        const val NOTIFICATION_ID = 2001
    }
}
