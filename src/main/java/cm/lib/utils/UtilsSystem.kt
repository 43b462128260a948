package cm.lib.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object UtilsSystem {
    /** True in the process named after the package, where the app's own work runs. */
    fun isMainProcess(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val name = am.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        return name == null || name == context.packageName
    }
}
