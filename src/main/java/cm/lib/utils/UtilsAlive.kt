/*
 * Puts the id, notification and sticky flag into intent extras for KeepAliveService and starts it.
 * The service reads them back in onStartCommand, moves itself to the foreground with that
 * notification, and picks its restart mode from the flag.
 */
package cm.lib.utils

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.content.ContextCompat

object UtilsAlive {
    /**
     * Keeps the app alive with a foreground service that shows the notification under the id;
     * sticky services are restarted by the system after being killed.
     */
    fun startForegroundService(context: Context, id: Int, notification: Notification, sticky: Boolean) {
        val intent = Intent(context, KeepAliveService::class.java)
            .putExtra(KeepAliveService.EXTRA_ID, id)
            .putExtra(KeepAliveService.EXTRA_NOTIFICATION, notification)
            .putExtra(KeepAliveService.EXTRA_STICKY, sticky)
        // On API 26 and later this uses startForegroundService, which requires the service to call
        // startForeground soon after; onStartCommand does so.
        ContextCompat.startForegroundService(context, intent)
    }
}

class KeepAliveService : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A restart of a sticky service arrives with a null intent, and an intent without a
        // notification ends up here too; both return not sticky without going to the foreground.
        val notification = intent?.getParcelableExtra<Notification>(EXTRA_NOTIFICATION) ?: return START_NOT_STICKY
        // The id defaults to 1 when the extra is missing.
        startForeground(intent.getIntExtra(EXTRA_ID, 1), notification)
        return if (intent.getBooleanExtra(EXTRA_STICKY, false)) START_STICKY else START_NOT_STICKY
    }

    /**
     * Not bindable; it is only started.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        /**
         * Extra keys shared by the starter and the service.
         */
        const val EXTRA_ID = "id"
        const val EXTRA_NOTIFICATION = "notification"
        const val EXTRA_STICKY = "sticky"
    }
}
