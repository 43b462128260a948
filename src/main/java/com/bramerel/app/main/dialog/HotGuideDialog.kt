/*
 * Shows a step-by-step feature guide, one tip per dialog. The step comes from the in-process
 * guideStep, or from a value kept in UtilsSp when isFirstOpen is false. Each show advances both
 * the step and the saved value, so successive dialogs walk through steps 0, 1, 2 and 4. The try
 * button passes the current step to the IFunctionMgr created by SdkHost to open the matching page
 * and sets guideTried, while the close icon only logs and dismisses.
 */
package com.bramerel.app.main.dialog

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import cm.lib.utils.UtilsSp
import cm.lib.view.CMDialog
import com.bramerel.app.R
import com.bramerel.app.core.SdkHost
import com.bramerel.app.core.function.IFunctionMgr
import app.photo.common.log.HotGuideLog
import com.bramerel.app.utils.ToastUtils2
import app.utils.ViewUtils

class HotGuideDialog(val context: AppCompatActivity?, private val isFirstOpen: Boolean = true) :
    CMDialog(context) {
    /**
     * Companion fields live for the whole process and are shared by every instance, so guideStep
     * carries the guide from one dialog to the next.
     */
    companion object {
        var guideStep = 0 // 当前引导进度
        var guideTried = false
    }
    private val showTypeKey = "should_show_type"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Neither back nor an outside touch closes this dialog, which leaves only the close icon
        // and the try button.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_hot_guide)

        // 小手动画
        val translateAnimation = TranslateAnimation(0f, 30f, 0f, 30f)
        translateAnimation.fillAfter = true
        translateAnimation.duration = 600L
        translateAnimation.repeatMode = Animation.REVERSE
        translateAnimation.repeatCount = Animation.INFINITE
        findViewById<ImageView>(R.id.iv_hand).animation = translateAnimation
        translateAnimation.start()

        val type: Int = if (isFirstOpen) {
            guideStep
        } else {
            UtilsSp.getInt(showTypeKey)
        }

        // 引导已全部展示过
        if (type == -1) {
            return
        }

        HotGuideLog.logShow(type)

        val content: String
        val imageRes: Int
        // Example with isFirstOpen false and saved value 2: the dialog shows the puzzle tip and
        // saves 4. The next dialog shows the edit tip and saves 0, so the cycle starts again at 0.
        // Steps other than 0, 1, 2 and 4 show empty text and change neither value.
        when (type) {
            0 -> {
                content = ToastUtils2.getString(R.string.hot_guide_anim)
                imageRes = R.drawable.ic_hot_guide_cartoon
                guideStep = 1
                UtilsSp.putInt(showTypeKey, 1)
            }
            1 -> {
                content = ToastUtils2.getString(R.string.hot_guide_cut_pic)
                imageRes = R.drawable.ic_hot_guide_cut
                guideStep = 2
                UtilsSp.putInt(showTypeKey, 2)
            }
            2 -> {
                content = ToastUtils2.getString(R.string.hot_guide_puzzle)
                imageRes = R.drawable.ic_hot_guide_puzzle
                guideStep = 4
                UtilsSp.putInt(showTypeKey, 4)
            }
            4 -> {
                content = ToastUtils2.getString(R.string.hot_guide_make_pic)
                imageRes = R.drawable.ic_hot_guide_edit
                guideStep = -1
                UtilsSp.putInt(showTypeKey, 0)
            }
            else -> {
                content = ""
                imageRes = R.drawable.ic_hot_guide_cartoon
            }
        }

        // On the first-open path, this overwrites the next step the switch just saved with 0, so a
        // later non-first-open dialog starts from step 0.
        if (isFirstOpen) {
            UtilsSp.putInt(showTypeKey, 0)
        }

        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<ImageView>(R.id.iv_bg).setImageResource(imageRes)

        // 设置圆角
        val clDialog = findViewById<ConstraintLayout>(R.id.cl_dialog)
        ViewUtils.setRoundCorner(clDialog, 10)

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            onGuideCloseClicked(type, it)
        }

        findViewById<TextView>(R.id.bt_try).setOnClickListener {
            onGuideTryClicked(type, it)
        }

    }

    private fun onGuideCloseClicked(type: Int, it: View?) {
        HotGuideLog.logClose(type)
        dismiss()
    }

    private fun onGuideTryClicked(type: Int, it: View?) {
        HotGuideLog.logTry(type)

        // The step number is passed as the page type, so the tip shown and the page opened use the
        // same code.
        context?.let {
            SdkHost.getInstance().createInstance(IFunctionMgr::class.java).enterPage(context, type, false)
        }

        guideTried = true
        dismiss()
    }
}
