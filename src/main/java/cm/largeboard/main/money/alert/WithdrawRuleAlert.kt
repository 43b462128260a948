/*
 * Shows a full-screen dialog with the withdrawal rules. The close button and the OK button both
 * only dismiss it. Besides sizing the window and wiring the buttons, init fills the tips text from
 * a string resource.
 */
package cm.largeboard.main.money.alert

import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import cm.largeboard.R
import cm.largeboard.databinding.AlertWithdrawRuleBinding
import cm.largeboard.main.dialog.BaseDialog
import androidx.appcompat.app.AppCompatActivity
import app.utils.ResourceUtils

class WithdrawRuleAlert(activity: AppCompatActivity): BaseDialog<AlertWithdrawRuleBinding>(activity) {

    override fun init() {
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        binding.closeButton.setOnClickListener(::onCloseClick)
        binding.okButton.setOnClickListener(::onOkClick)
        // The withdraw_rule_tips resource is used as a format pattern whose one argument is the
        // app name, so String.format throws if the pattern asks for more arguments than that.
        binding.tipsText.text = String.format(ResourceUtils.getString(R.string.withdraw_rule_tips), ResourceUtils.getString(R.string.app_name))
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onOkClick(view: View) {
        dismiss()
    }

    override fun getViewBinding(inflater: LayoutInflater): AlertWithdrawRuleBinding {
        return AlertWithdrawRuleBinding.inflate(inflater)
    }

}
