/*
 * Shows a full-screen dialog after a failed withdrawal. Its two buttons both do nothing but close
 * it. The layout comes from getViewBinding, and init sets the window size and wires the buttons.
 */
package cm.largeboard.main.money.alert

import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import cm.largeboard.databinding.AlertWithdrawFailBinding
import cm.largeboard.main.dialog.BaseDialog

class WithdrawFailAlert(
    activity: AppCompatActivity,
) : BaseDialog<AlertWithdrawFailBinding>(activity) {

    override fun init() {
        // Makes the dialog window fill the screen both ways; if there is no window, the ?. call
        // skips the resize.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        binding.firstButton.setOnClickListener(::onFirstButtonClick)
        binding.secondButton.setOnClickListener(::onSecondButtonClick)
    }

    private fun onFirstButtonClick(view: View) {
        dismiss()
    }

    private fun onSecondButtonClick(view: View) {
        dismiss()
    }

    override fun getViewBinding(inflater: LayoutInflater): AlertWithdrawFailBinding {
        return AlertWithdrawFailBinding.inflate(inflater)
    }

}
