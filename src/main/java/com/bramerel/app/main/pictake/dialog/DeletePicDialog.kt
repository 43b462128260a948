/*
 * Asks the user to confirm deleting one photo's file. On confirm the dialog closes and the file at
 * the photo's path is deleted. Only if that deletion succeeds is the hosting activity, which must
 * implement OnDeletePicListener, told which photo was removed, and a success toast shown.
 */
package com.bramerel.app.main.pictake.dialog

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cm.lib.view.CMDialog
import cm.logic.utils.ToastUtils
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import java.io.File

class DeletePicDialog(activity: AppCompatActivity?, photo: Photo?) : CMDialog(activity) {

    var onDeletePicListener: OnDeletePicListener?

    init {
        setContentView(R.layout.dialog_delete_pic)
        setCanceledOnTouchOutside(false)
        setCancelable(true)

        findViewById<TextView>(R.id.tv_no).setOnClickListener {
            onCancelClick(it)
        }
        findViewById<TextView>(R.id.tv_yes).setOnClickListener {
            onConfirmClick(photo, it)
        }
        // The cast to a non-null type throws when activity is null or does not implement
        // OnDeletePicListener, so once construction finishes the listener is always set.
        onDeletePicListener = activity as OnDeletePicListener
    }

    private fun onCancelClick(view: View?) {
        dismiss()
    }

    private fun onConfirmClick(photo: Photo?, view: View?) {
        dismiss()
        photo?.apply {
            // A missing file, a directory or a failed delete gives false, and then nothing is
            // reported to the activity or the user.
            if (deleteSingleFile(path) && onDeletePicListener != null) {
                onDeletePicListener?.onDeletePic(this)
                ToastUtils.show("图片删除成功")
            }
        }
    }

    /**
     * 删除单个文件
     * @param filePath 文件路径
     * @return 单个文件删除成功返回true，否则返回false
     */
    private fun deleteSingleFile(filePath: String): Boolean {
        val file = File(filePath)
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        return if (file.exists() && file.isFile) {
            file.delete()
        } else false
    }

    interface OnDeletePicListener {
        fun onDeletePic(photo: Photo)
    }

}
