/*
 * A small menu dialog that offers a rename action; choosing it closes this dialog and opens a
 * ResetFileDialog for the same photo. showAtView displays the dialog, then moves its window to the
 * top-end corner, shifted down by the anchor view's height.
 */
package com.bramerel.app.main.pictake.dialog

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cm.lib.view.CMDialog
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R

class ResetNameDialog(activity: AppCompatActivity?, photo: Photo?) :
    CMDialog(activity, R.style.reportDialog) {

    init {
        setContentView(R.layout.dialog_reset_name)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        findViewById<TextView>(R.id.tv_reset_name).setOnClickListener {
            onResetNameClick(activity, photo, it)
        }
    }

    private fun onResetNameClick(activity: AppCompatActivity?, photo: Photo?, view: View) {
        dismiss()
        ResetFileDialog(activity, photo).show(true, false)
    }

    // 将弹窗置于右上角，并下移到锚点视图的高度
    private fun updatePosition(attachView: View) {
        val params = window?.attributes
        onWindowAttributesChanged(params)
        params?.y = attachView.height
        window?.attributes = params
        window?.setGravity(Gravity.TOP or Gravity.END)
    }

    fun showAtView(attachView: View) {
        // The repositioning is posted, so it runs only after show() below has returned and the
        // window exists.
        attachView.post { updatePosition(attachView) }
        super.show()
    }
}
