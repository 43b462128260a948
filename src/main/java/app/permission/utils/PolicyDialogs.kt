package app.permission.utils

import android.app.Activity
import app.main.util.PermissionHelper

object PolicyDialogs {
    fun showUserAgreement(activity: Activity) = PermissionHelper.showUserAgreement(activity)
}
