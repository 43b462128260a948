/*
 * Shows a settings list reachable through the ARouter path on the class. The permission and
 * notification rows open system settings through Navigator.shared. The suggestion and about rows
 * start SuggestActivity and AboutActivity.
 */
package cm.largeboard.main.setting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import app.common.util.Navigator
import cm.largeboard.databinding.ActivityMainSettingBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.model.base.base.BaseActivity

@Route(path = "/app/SettingActivity")
class SettingActivity : BaseActivity<ActivityMainSettingBinding>() {


    override fun initViewBinding(inflater: LayoutInflater): ActivityMainSettingBinding {
        return ActivityMainSettingBinding.inflate(inflater)
    }

    /**
     * Unlike the other setting screens, this one attaches its listeners in onCreate, right after
     * super.onCreate, instead of in init.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // clicks on these items do nothing
        viewBinding.itemDisabled.setOnClickListener {
        }

        viewBinding.itemReserved.setOnClickListener {

        }

        viewBinding.itemPermission.setOnClickListener {
            Navigator.shared.openPermissionSettings(this)
        }

        viewBinding.itemNotification.setOnClickListener {
            Navigator.shared.openNotificationSettings(this)
        }

        viewBinding.itemSuggest.setOnClickListener {
            startActivity(Intent(this, SuggestActivity::class.java))
        }

        viewBinding.itemAbout.setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }
    }

}
