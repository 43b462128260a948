/*
 * Shows the permission explanation in the policy layout, and both buttons dismiss before calling
 * the callback. The show and dismiss listeners keep UtilsPermission's showing flag in step, so
 * other code can tell that such a dialog is on screen.
 */
package cm.logic.tool

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.widget.TextView
import cm.lib.R
import cm.lib.view.CMDialog
import cm.logic.utils.UtilsPermission

/**
 * Explains the permissions that the app still lacks.
 */
class PermissionDialog(
    activity: Activity,
    private val content: SpannableString,
    private val callback: IPermissionDialogCallback,
) : CMDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_policy)
        findViewById<TextView>(R.id.tv_content)!!.text = content
        findViewById<TextView>(R.id.tv_agree)!!.setOnClickListener {
            dismiss()
            callback.onAgree()
        }
        findViewById<TextView>(R.id.tv_refuse)!!.setOnClickListener {
            dismiss()
            callback.onRefuse()
        }
        // The flag is cleared however the dialog closes, not only through the two buttons.
        setOnShowListener { UtilsPermission.setPermissionDialogShowing(true) }
        setOnDismissListener { UtilsPermission.setPermissionDialogShowing(false) }
    }

    interface IPermissionDialogCallback {
        fun onAgree()
        fun onRefuse()
    }
}
