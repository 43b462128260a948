/*
 * Renames a photo's file on disk. On confirm it reads a new base name from the text field, keeps
 * the old extension and renames the file. It then asks the media scanner to rescan both paths,
 * updates the Photo and passes it to the activity's OnResetFileListener. The dialog closes on
 * confirm whether or not the rename worked; an empty name or a failed rename only produces a
 * toast.
 */
package com.bramerel.app.main.pictake.dialog

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cm.lib.view.CMDialog
import cm.logic.utils.ToastUtils
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import java.io.File

class ResetFileDialog(activity: AppCompatActivity?, photo: Photo?) : CMDialog(activity) {

    var onResetFileListener: OnResetFileListener?

    init {
        setContentView(R.layout.dialog_reset_file_name)
        setCanceledOnTouchOutside(false)
        setCancelable(true)

        findViewById<TextView>(R.id.tv_yes).setOnClickListener {
            onConfirmClick(photo, it)
        }
        findViewById<TextView>(R.id.tv_no).setOnClickListener {
            onCancelClick(it)
        }
        // The activity must implement OnResetFileListener, or this cast throws during construction.
        onResetFileListener = activity as OnResetFileListener
    }

    private fun onConfirmClick(photo: Photo?, view: View) {
        resetFileName(photo)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun resetFileName(photo: Photo?) {
        photo?.apply {
            val oldFile = File(path)
            // The suffix includes the dot: for the name "cat.jpg" it is ".jpg".
            val suffix = name.substring(name.lastIndexOf("."))
            val edit = findViewById<EditText>(R.id.tv_edit)
            val newEditName = edit.text.toString()
            if (newEditName.isEmpty()) {
                ToastUtils.show("文件名不能为空")
                return
            }
            // The whole name, extension included, is replaced and the suffix is then appended:
            // path "/a/cat.jpg", name "cat.jpg" and new text "dog" give "/a/dog.jpg".
            val newFilePath = path.replace(name, newEditName) + suffix
            val newFile = File(newFilePath)
            // 开始重命名
            if (oldFile.renameTo(newFile)) {
                // 通知图库更新
                context.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(oldFile)
                    )
                )
                // The old path is scanned as well, so the gallery index also learns that the
                // original file is gone.
                context.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(newFile)
                    )
                )

                // 告诉界面重命名成功
                photo.name = newEditName + suffix
                // The Photo is updated before the listener call so the activity receives the new
                // name and path.
                photo.path = newFilePath
                ToastUtils.show("重命名成功")
                onResetFileListener?.onResetFile(photo)
            } else {
                ToastUtils.show("重命名失败")
            }
        }
    }

    interface OnResetFileListener {
        fun onResetFile(photo: Photo)
    }

}
