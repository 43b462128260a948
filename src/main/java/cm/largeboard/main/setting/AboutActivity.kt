/*
 * Shows the about screen, which has a fixed version label, a tap target handed to LogSwitch, and
 * two rows that open web pages in WebViewActivity with localized titles. The title bar's close
 * button finishes the activity.
 */
package cm.largeboard.main.setting

import android.view.LayoutInflater
import app.common.util.LogSwitch
import app.utils.ResourceUtils
import cm.largeboard.R
import cm.largeboard.databinding.ActivityAboutBinding
import com.model.base.base.BaseActivity

class AboutActivity : BaseActivity<ActivityAboutBinding>() {

    override fun initViewBinding(inflater: LayoutInflater): ActivityAboutBinding {
        return ActivityAboutBinding.inflate(inflater)
    }

    override fun init() {
        // One LogSwitch instance is created for the screen, so every tap on logTrigger reaches the
        // same object.
        val logSwitch = LogSwitch()
        viewBinding.logTrigger.setOnClickListener { view -> logSwitch.onClick(view) }
        viewBinding.tvVersion.text = "1.0.21"
        // user agreement
        viewBinding.tvUserAgreement.setOnClickListener {
            WebViewActivity.start(this, "http://h5.reader.example/h5/User/qhhl/dazi_use_Q1.html", ResourceUtils.getString(R.string.user_agreement))
        }
        // privacy policy
        viewBinding.tvPrivacyPolicy.setOnClickListener {
            WebViewActivity.start(this, "http://h5.reader.example/h5/Privacy/qhhl/dazi_privacy_Q1.html", ResourceUtils.getString(R.string.privacy_policy))
        }
        // navigation
        viewBinding.titleBar.setOnClickCloseListener { finish() }
    }
}
