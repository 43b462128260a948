/*
 * Builds the app's custom notification and routes taps on it back into the app. buildNotification
 * makes sure a silent, low-importance channel exists on Android O and later. It then fills a
 * RemoteViews layout with the data text and gives three views PendingIntents that open
 * SplashActivity with a shortcut key. The opened screen hands its intent to dispatchShortcut,
 * which calls the matching ShortcutCallback method.
 */
package app.notification

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.core.AppFactory
import app.permission.DataTextProvider
import app.utils.ResourceUtils
import cm.largeboard.R
import cm.largeboard.SplashActivity

/**
 * 常驻通知的各个步骤：建渠道、建 RemoteViews、PendingIntent、点击快捷键分发。
 */
object NotificationHelper {

    /**
     * Resolved once, on first access to the object, so AppFactory must already hold the
     * application by then.
     */
    val APP_CONTEXT: Application = AppFactory.getApplication()
    const val CHANNEL_ID = "cm_daemon"

    const val NOTIFICATION_ID = 101

    const val SHORTCUT_WEATHER: Int = 10
    const val SHORTCUT_HOT: Int = 11
    const val SHORTCUT_RESERVED: Int = 12
    const val SHORTCUT_VIDEO: Int = 13

    const val EXTRA_SHORTCUT_KEY: String = "function_shortcut"

    /**
     * 构建常驻通知：创建 channel + 自定义 RemoteViews + 三个横幅小按钮。
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun buildNotification(): Notification {
        val nm = NotificationManagerCompat.from(APP_CONTEXT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when missing, so the light, vibration and sound settings
            // below take effect only on first creation.
            if (nm.getNotificationChannel(CHANNEL_ID) == null) {
                val channel = NotificationChannel(
                    CHANNEL_ID,
                    ResourceUtils.getString(R.string.noti_title),
                    NotificationManager.IMPORTANCE_LOW
                )
                channel.enableLights(false)
                channel.enableVibration(false)
                channel.setSound(null, null)
                nm.createNotificationChannel(channel)
            }
        }
        val remoteView = RemoteViews(
            APP_CONTEXT.packageName,
            R.layout.notification_bar2
        )
        remoteView.setTextViewText(cm.lib.R.id.tv_data, DataTextProvider.getText())

        val functionArray = intArrayOf(
            R.id.tv_weather,
            R.id.tv_hot,
            R.id.tv_video
        )
        for (id in functionArray) {
            remoteView.setOnClickPendingIntent(id, createPendingIntent(id))
        }

        val builder = NotificationCompat.Builder(APP_CONTEXT, CHANNEL_ID)
        builder.setCustomContentView(remoteView)

        builder.setSmallIcon(cm.lib.R.mipmap.ic_launcher)

        return builder.build()
    }

    private fun createPendingIntent(viewId: Int): PendingIntent {
        // Any view id other than the three clickable views falls back to the hot key.
        val key = when (viewId) {
            R.id.tv_weather -> SHORTCUT_WEATHER
            R.id.tv_hot -> SHORTCUT_HOT
            R.id.tv_video -> SHORTCUT_VIDEO
            else -> SHORTCUT_HOT
        }
        val intent = Intent(APP_CONTEXT, SplashActivity::class.java)
        intent.putExtra(EXTRA_SHORTCUT_KEY, key)
        // The view id is the request code because extras are ignored when PendingIntents are
        // matched. With one shared code the three taps would share one intent, and
        // FLAG_UPDATE_CURRENT would overwrite its key with the last one built.
        return PendingIntent.getActivity(
            APP_CONTEXT,
            viewId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /** 根据 intent 中的快捷键分发到对应回调。 */
    fun dispatchShortcut(intent: Intent, callBack: ShortcutCallback) {
        // An intent without the extra reads as -1, which matches no key, so no callback runs.
        val key = intent.getIntExtra(EXTRA_SHORTCUT_KEY, -1)
        when (key) {
            SHORTCUT_WEATHER -> callBack.onOpenWeather()
            SHORTCUT_VIDEO -> callBack.onOpenVideo()
            SHORTCUT_HOT -> callBack.onOpenHot()
            else -> {}
        }
    }

    interface ShortcutCallback {
        fun onOpenWeather()
        fun onOpenVideo()
        fun onOpenHot()
    }
}
