package app.permission

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Today's date for the notification, e.g. "12月16日 星期三". */
object DataTextProvider {
    fun getText(): String = SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(Date())
}
