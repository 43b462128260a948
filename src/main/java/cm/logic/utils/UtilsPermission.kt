package cm.logic.utils

import cm.lib.CMLibFactory
import cm.lib.utils.UtilsPermissions

object UtilsPermission {
    /** True while a permission dialog of the SDK is on screen. */
    var isPermissionDialogShowing = false
        private set

    fun setPermissionDialogShowing(showing: Boolean) {
        isPermissionDialogShowing = showing
    }

    fun hasAllPermission(permissions: List<String>): Boolean =
        permissions.all { UtilsPermissions.hasPermission(CMLibFactory.getApplication(), it) }
}
