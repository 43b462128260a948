/*
 * Shows a settings screen with about, suggestion and logout rows. The logout row calls
 * LogoutViewModel.logout, and the screen observes logoutResult to show one toast when it is true
 * and another when it is false.
 */
package cm.largeboard.main.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.activity.viewModels
import cm.largeboard.core.account.LogoutViewModel
import cm.largeboard.databinding.ActivitySettingBinding
import app.utils.ResourceUtils
import com.model.base.base.BaseActivity

class SettingMoneyActivity : BaseActivity<ActivitySettingBinding>() {

    override fun initViewBinding(inflater: LayoutInflater): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(inflater)
    }

    override fun init() {
        // about page
        viewBinding.itemAbout.setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }

        // logout result
        viewModel.logoutResult.observe(this) { result ->
            if (result) {
                ResourceUtils.showToast("已退出登录")
            } else {
                ResourceUtils.showToast("网络错误")
            }
        }
        // suggest
        viewBinding.itemSuggest.setOnClickListener {
            startActivity(Intent(this, SuggestActivity::class.java))
        }
        // logout
        viewBinding.itemLogout.setOnClickListener {
            viewModel.logout()
        }
    }

    /**
     * The viewModels delegate creates the model on first access, so declaring it below init still
     * works. The model is scoped to this activity and survives configuration changes.
     */
    private val viewModel: LogoutViewModel by viewModels()


    companion object {

        fun start(context: Context) {
            val intent = Intent(context, SettingMoneyActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
