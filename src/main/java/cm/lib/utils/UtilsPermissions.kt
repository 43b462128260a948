/*
 * Stores the policy agreement as a flag in UtilsMMkv and checks permissions through ContextCompat.
 * requestPermission registers a result launcher under a fresh key, launches it, and turns the
 * system's answer into granted and denied lists for the callback.
 */
package cm.lib.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object UtilsPermissions {
    private const val AGREE_POLICY_KEY = "cm_user_agree_policy"

    /**
     * False until setUserAgreePolicy has run once.
     */
    fun hasUserAgreePolicy(): Boolean = UtilsMMkv.getBoolean(AGREE_POLICY_KEY, false)

    fun setUserAgreePolicy() = UtilsMMkv.putBoolean(AGREE_POLICY_KEY, true)

    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * For example, for [CAMERA, LOCATION] with only CAMERA granted, the result is [LOCATION].
     */
    fun getLackedPermissions(context: Context, permissions: List<String>): List<String> =
        permissions.filterNot { hasPermission(context, it) }

    /** True when the system would explain one of the permissions before asking again. */
    fun canShowRationaleDialog(activity: ComponentActivity, permissions: List<String>): Boolean =
        permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    /**
     * Asks for the permissions and calls back with whether all are granted, then the granted and
     * the denied ones.
     */
    fun requestPermission(
        activity: ComponentActivity,
        permissions: List<String>,
        callback: (Boolean, List<String>, List<String>) -> Unit,
    ) {
        // Registering with a key instead of a lifecycle owner allows the call at any point in the
        // activity's life; nanoTime keeps each key distinct.
        activity.activityResultRegistry.register(
            "cm_permission_" + System.nanoTime(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            val granted = permissions.filter { result[it] == true || hasPermission(activity, it) }
            // For [A, B] with only A granted, the callback gets (false, [A], [B]); a permission
            // counts as granted if the result says so or a fresh check does.
            callback(granted.size == permissions.size, granted, permissions - granted.toSet())
        }.launch(permissions.toTypedArray())
    }
}
