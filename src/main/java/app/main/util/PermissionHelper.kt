package app.main.util

import android.content.Context
import app.core.ApiUrls
import app.utils.ResourceUtils
import cm.largeboard.R
import cm.largeboard.main.setting.WebViewActivity

/** Opens the user agreement and the privacy policy pages. */
object PermissionHelper {
    fun showUserAgreement(context: Context) =
        WebViewActivity.start(context, ApiUrls.USER_AGREEMENT_URL, ResourceUtils.getString(R.string.user_agreement))

    fun showPrivacyPolicy(context: Context) =
        WebViewActivity.start(context, ApiUrls.PRIVACY_URL, ResourceUtils.getString(R.string.privacy_policy))
}
