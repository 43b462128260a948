/*
 * Shows the policy text with clickable links. Agreeing dismisses the dialog, saves the agreement,
 * starts init and then tells the callback; refusing only dismisses and tells it. CMApplication
 * runs the same init at start only once the agreement is saved, so this covers the first
 * agreement.
 */
package cm.logic.tool

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView
import cm.lib.R
import cm.lib.utils.UtilsPermissions
import cm.lib.view.CMDialog
import cm.logic.CMLogicFactory
import cm.logic.core.init.`in`.IInitMgr

/**
 * The privacy policy dialog: agreeing is remembered and starts the SDKs.
 */
class PolicyDialog(
    activity: Activity,
    private val content: SpannableString,
    private val callback: IPolicyDialogCallback,
) : CMDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_policy)
        findViewById<TextView>(R.id.tv_content)!!.apply {
            text = content
            movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<TextView>(R.id.tv_agree)!!.setOnClickListener {
            dismiss()
            // Saved before init so that each later app start also runs init from
            // CMApplication.onCreate.
            UtilsPermissions.setUserAgreePolicy()
            CMLogicFactory.getInstance().createInstance(IInitMgr::class.java).init()
            callback.onAgree()
        }
        findViewById<TextView>(R.id.tv_refuse)!!.setOnClickListener {
            dismiss()
            callback.onRefuse()
        }
    }

    interface IPolicyDialogCallback {
        fun onAgree()
        fun onRefuse()
    }
}
