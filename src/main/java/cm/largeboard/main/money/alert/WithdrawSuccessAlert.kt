/*
 * Shows a full-screen dialog after a successful withdrawal, with a close button and a record
 * button. Close only dismisses the dialog, while record opens WithdrawRecordActivity and then
 * dismisses.
 */
package cm.largeboard.main.money.alert

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import cm.largeboard.databinding.AlertWithdrawSuccessBinding
import cm.largeboard.main.dialog.BaseDialog
import cm.largeboard.main.money.WithdrawRecordActivity

class WithdrawSuccessAlert(
    val activity: AppCompatActivity,
) : BaseDialog<AlertWithdrawSuccessBinding>(activity) {

    override fun init() {
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        binding.closeButton.setOnClickListener(::onCloseClick)
        binding.recordButton.setOnClickListener(::onRecordClick)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onRecordClick(view: View) {
        // Starts the record screen from the host activity, then dismisses, so the dialog is not
        // left over the host once the user returns.
        activity.startActivity(Intent(activity, WithdrawRecordActivity::class.java))
        dismiss()
    }

    override fun getViewBinding(inflater: LayoutInflater): AlertWithdrawSuccessBinding {
        return AlertWithdrawSuccessBinding.inflate(inflater)
    }

}
