/*
 * Shows read-only details of one photo: the constructor fills the name, date, resolution, size and
 * path labels from the Photo, and the only interaction is the close button. With a null photo the
 * labels keep whatever the layout defines.
 */
package com.bramerel.app.main.pictake.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cm.lib.view.CMDialog
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import java.text.SimpleDateFormat
import java.util.Locale

class PhotoDetailDialog(activity: AppCompatActivity?, photo: Photo?) : CMDialog(activity) {

    init {
        setContentView(R.layout.dialog_photo_detail)
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            onCloseClick(it)
        }

        photo?.apply {
            // Each label formats a string resource taken from the activity; if activity is null
            // the label gets null text and shows as empty.
            findViewById<TextView>(R.id.tv_name).text =
                activity?.getString(R.string.detail_pic_name)?.let { String.format(it, name) }
            val date =
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time)
            findViewById<TextView>(R.id.tv_date).text =
                activity?.getString(R.string.detail_pic_date)?.let { String.format(it, date) }
            findViewById<TextView>(R.id.tv_radio).text =
                activity?.getString(R.string.detail_pic_resolution_ratio)
                    ?.let { String.format(it, "$width*$height") }
            findViewById<TextView>(R.id.tv_size).text =
                activity?.getString(R.string.detail_pic_size)?.let { String.format(it, "${size / 1024}KB") }
            findViewById<TextView>(R.id.tv_path).text = path
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }
}
