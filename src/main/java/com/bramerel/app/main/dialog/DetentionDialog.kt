/*
 * Shows a retention dialog for one HotPicBean. onCreate builds the view, loads the item's image
 * and logs the show. The close icon and the back key log a close. The try button logs a try, opens
 * MaterialActivity at the item's place in its group, then dismisses.
 */
package com.bramerel.app.main.dialog

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import cm.lib.view.CMDialog
import com.bumptech.glide.Glide
import com.bramerel.app.R
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.main.art.MaterialActivity
import app.photo.common.log.DetentionLog
import com.bramerel.app.utils.ToastUtils2
import app.utils.ViewUtils

class DetentionDialog(val context: AppCompatActivity?, val item: HotPicBean?) :
    CMDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back can cancel the dialog but an outside touch cannot, so the close icon, the back key
        // and the try button are the only exits, and each one is logged.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_detention)
        DetentionLog.logShow(item)

        // 小手动画
        val translateAnimation = TranslateAnimation(0f, 30f, 0f, 30f)
        translateAnimation.fillAfter = true
        translateAnimation.duration = 600L
        translateAnimation.repeatMode = Animation.REVERSE
        translateAnimation.repeatCount = Animation.INFINITE
        findViewById<ImageView>(R.id.iv_hand).animation = translateAnimation
        translateAnimation.start()

        findViewById<TextView>(R.id.tv_content).text = ToastUtils2.getString(R.string.detention_text)

        // The white background and CENTER scale show around the gray placeholder while Glide
        // loads, and centerCrop fills the view once the image arrives.
        findViewById<ImageView>(R.id.iv_bg).setBackgroundColor(
            ToastUtils2.getColor(
                R.color.colorWhite
            )
        )
        findViewById<ImageView>(R.id.iv_bg).scaleType = ImageView.ScaleType.CENTER

        Glide.with(getContext()).load(item?.imageUrl).placeholder(R.drawable.ic_placeholder_img_gray)
            .centerCrop().dontAnimate().into(findViewById<ImageView>(R.id.iv_bg))

        // 设置圆角
        val clDialog = findViewById<ConstraintLayout>(R.id.cl_dialog)
        ViewUtils.setRoundCorner(clDialog, 10)

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            onCloseClicked(it)
        }

        findViewById<TextView>(R.id.bt_try).setOnClickListener {
            onTryClicked(it)
        }

    }

    private fun onCloseClicked(it: View?) {
        DetentionLog.logClose(item)
        dismiss()
    }

    private fun onTryClicked(it: View?) {
        DetentionLog.logTry(item)
        // Nothing opens when the item, its group or the group's pic_list is null, and the dialog
        // is dismissed either way. The start index is the item's position in pic_list, and the
        // fallback 0 applies only when pic_list reads as null.
        val group = item?.group
        group?.let {
            group.pic_list?.let {
                MaterialActivity.startWithDailyItems(getContext(), it, group.pic_list?.indexOf(item) ?: 0, "picture")
            }
        }
        dismiss()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only back is logged here; every key still goes to the base class, which handles the
        // cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DetentionLog.logClose(item)
        }
        return super.onKeyDown(keyCode, event)
    }

}
