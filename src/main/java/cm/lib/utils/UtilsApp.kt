/*
 * Reads the app's label and version name through the package manager.
 */
package cm.lib.utils

import android.content.Context

object UtilsApp {
    @JvmStatic
    fun getMyAppName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    @JvmStatic
    fun getMyAppVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
