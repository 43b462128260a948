package cm.logic.utils

import android.text.SpannableString
import androidx.appcompat.app.AppCompatActivity
import cm.lib.CMLibFactory
import cm.lib.utils.UtilsPermissions
import cm.logic.tool.PermissionDialog
import cm.logic.tool.PolicyDialog

object UtilsPermission {
    /** True while a permission dialog of the SDK is on screen. */
    var isPermissionDialogShowing = false
        private set

    fun setPermissionDialogShowing(showing: Boolean) {
        isPermissionDialogShowing = showing
    }

    fun hasAllPermission(permissions: List<String>): Boolean =
        permissions.all { UtilsPermissions.hasPermission(CMLibFactory.getApplication(), it) }

    /**
     * Asks for the permissions of a scene: first the policy, while it is not agreed, then, for
     * permissions not yet held, the explanation and the system request; a denial shows the tip.
     * The callback gets whether all are granted, the granted and the denied ones.
     */
    fun requestPermission(
        activity: AppCompatActivity,
        policy: SpannableString,
        explanation: SpannableString,
        scene: String,
        deniedTip: String,
        permissions: List<String>,
        callback: (Boolean, List<String>, List<String>) -> Unit,
    ) {
        if (!UtilsPermissions.hasUserAgreePolicy()) {
            PolicyDialog(activity, policy, object : PolicyDialog.IPolicyDialogCallback {
                override fun onAgree() = requestPermission(activity, policy, explanation, scene, deniedTip, permissions, callback)
                override fun onRefuse() = callback(false, emptyList(), permissions)
            }).show(true, false)
            return
        }
        if (hasAllPermission(permissions)) {
            callback(true, permissions, emptyList())
            return
        }
        PermissionDialog(activity, explanation, object : PermissionDialog.IPermissionDialogCallback {
            override fun onAgree() = UtilsPermissions.requestPermission(activity, permissions) { granted, yes, no ->
                if (!granted) ToastUtils.show(deniedTip)
                callback(granted, yes, no)
            }

            override fun onRefuse() = callback(false, emptyList(), permissions)
        }).show(true, false)
    }

    /** The same, calling back only when all are granted. */
    fun requestPermission(
        activity: AppCompatActivity,
        policy: SpannableString,
        explanation: SpannableString,
        scene: String,
        deniedTip: String,
        permissions: List<String>,
        onGranted: () -> Unit,
    ) = requestPermission(activity, policy, explanation, scene, deniedTip, permissions) { granted, _, _ ->
        if (granted) onGranted()
    }
}
