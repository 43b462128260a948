/*
 * Supplies the text for the permission and privacy dialogs, along with string keys and permission
 * names shared with other code. Both public builders start from a heading resource and append one
 * resource description per recognised permission through describePermissions. They then pass the
 * bullet labels to SpanUtils with the main theme color. getPolicySpannable also inserts the app
 * name and attaches click handlers to the agreement and privacy titles. Every builder and handler
 * reaches resources or the Application through AppFactory, so it must be set up first.
 */
package app.permission

import android.text.SpannableString
import app.core.AppFactory
import app.main.util.PermissionHelper
import app.utils.ResourceUtils
import app.utils.SpanUtils
import cm.largeboard.R
import cm.lib.utils.UtilsApp

object PermissionDialogText {

    const val SPLASH = "splash"
    const val APPLICATION = "application"
    const val SCENE = "scene"
    const val ANIMATION_CREATE = "animation_create"
    const val MAIN_TAB_INDEX = "main_tab_index"
    const val MAIN_CREATE = "main_create"
    const val CLEAN_COUNT = "clean_count"
    const val FIRST_CLEAN = "first_clean"
    const val FIRST_OPEN = "first_open"
    const val FIRST_TIME = "first_time"
    const val FIRST_CLEAN_SIZE = "first_clean_size"
    const val FIRST_SECURITY = "first_security"
    const val PAGE_BOOST = "page_boost"
    const val PAGE_BATTERY = "page_battery"
    const val PAGE_COOL = "page_cool"
    const val PAGE_CLEAN = "page_clean"
    const val PAGE_UNINSTALL = "page_uninstall"
    const val PAGE_INSTALL = "page_install"
    const val PAGE_NETWORK = "page_network"
    const val PAGE_CHARGE_SCREEN = "page_charge"
    const val PAGE_BAIDU = "page_baidu"
    const val PAGE_FLASHLIGHT = "page_flashlight"
    const val PAGE_VIDEO = "page_video"
    const val PAGE_WIFI = "page_wifi"
    const val PAGE_WIFI_BOOST = "page_wifi_boost"

    const val CANCEL = "cancel"
    const val COMPLETE = "complete"
    const val IMPRESSION = "impression"

    // ==================== Pull channels ====================
    const val PULL_BOOST = "pull_boost"
    const val PULL_BATTERY = "pull_battery"
    const val PULL_COOL = "pull_cool"
    const val PULL_CLEAN = "pull_clean"
    const val PULL_UNINSTALL = "pull_uninstall"
    const val PULL_INSTALL = "pull_install"
    const val PULL_NETWORK = "pull_network"
    const val PAGE_CHARGE = "page_charge"
    const val PULL_BAIDU = "pull_baidu"
    const val PULL_FLASHLIGHT = "pull_flashlight"
    const val PULL_VIDEO = "pull_video"
    const val PULL_WIFI = "pull_wifi"
    const val PULL_WIFI_BOOST = "pull_wifi_boost"
    const val PULL_MOBILE_BOOST = "pull_mobile_boost"

    const val NETWORK_STATE = "network_state"
    const val NOTIFICATION_WIFI_STATUS = "notification_wifi_status"
    const val MAX_COUNT = 100
    const val MAIN = "main"
    const val MAIN_BACK = "main_back"
    const val FROM = "from"

    // ==================== Permission IDs ====================
    const val PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE"
    const val PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE"
    const val PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION"

    const val SUPPORT_EMAIL = "support@app.example"

    /**
     * Appends descriptions in list order. Unrecognised permissions add nothing, a permission
     * listed twice is described twice, and an empty list yields an empty string.
     */
    private fun describePermissions(permissions: List<String>): String {
        return buildString {
            for (permission in permissions) {
                when (permission) {
                    PERMISSION_ACCESS_FINE_LOCATION -> append(ResourceUtils.getString(R.string.dialog_permission_location))
                    PERMISSION_READ_PHONE_STATE -> append(ResourceUtils.getString(R.string.dialog_permission_phone))
                    PERMISSION_WRITE_EXTERNAL_STORAGE -> append(ResourceUtils.getString(R.string.dialog_permission_storage))
                    else -> {}
                }
            }
        }
    }

    @JvmStatic
    fun openUserAgreement() {
        PermissionHelper.showUserAgreement(AppFactory.getApplication())
    }

    @JvmStatic
    fun openPrivacyPolicy() {
        PermissionHelper.showPrivacyPolicy(AppFactory.getApplication())
    }

    fun getPermissionSpannable(permissions: List<String>): SpannableString {
        val text = StringBuffer()
            .append(ResourceUtils.getString(R.string.dialog_permission_head))
            .append(describePermissions(permissions))
        val spannable = SpannableString(text)
        val color = ResourceUtils.getColor(cm.lib.R.color.colorMain)
        // All three labels are passed whatever the list holds, so labels for permissions that were
        // not requested are passed as well.
        SpanUtils.setColorSpan(spannable, "· 位置权限", color)
        SpanUtils.setColorSpan(spannable, "· 存储权限", color)
        SpanUtils.setColorSpan(spannable, "· 电话/设备权限", color)
        return spannable
    }

    fun getPolicySpannable(permissions: List<String>): SpannableString {
        val format = ResourceUtils.getString(R.string.dialog_policy_content_head)
        // The descriptions are joined before formatting, so they also pass through String.format,
        // and a literal percent sign in any of them must be written as %%.
        val raw = StringBuffer(format).append(describePermissions(permissions))
        // Fills the heading's placeholder with the app's name. For example, a heading of "%s
        // needs:" and an app named Reader give text starting with "Reader needs:".
        val content = String.format(
            raw.toString(),
            UtilsApp.getMyAppName(AppFactory.getApplication())
        )
        val spannable = SpannableString(content)
        val color = ResourceUtils.getColor(cm.lib.R.color.colorMain)
        // Each handler opens its page using the Application from AppFactory, so that field must be
        // set before the user taps a link.
        SpanUtils.setClickSpan(spannable, color, "《用户协议》", ::openUserAgreement)
        SpanUtils.setClickSpan(spannable, color, "《隐私政策》", ::openPrivacyPolicy)
        SpanUtils.setColorSpan(spannable, "· 位置权限", color)
        SpanUtils.setColorSpan(spannable, "· 存储权限", color)
        SpanUtils.setColorSpan(spannable, "· 电话/设备权限", color)
        return spannable
    }
}
