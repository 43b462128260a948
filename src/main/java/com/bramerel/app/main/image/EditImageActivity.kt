/*
 * Shows the picture at the "path" extra in the single-column picture page. start also passes the
 * album entry under the source key; PhotoConst.sourceOf reads it back and falls back to EDIT when
 * it is absent.
 */
package com.bramerel.app.main.image

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bramerel.app.main.make.PicturesActivity

/** The picture to edit, opened from the entry it came from. */
class EditImageActivity : PicturesActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showPicture(intent.getStringExtra(EXTRA_PATH))
    }

    companion object {
        const val EXTRA_PATH = "path"

        fun start(context: Context, path: String, source: Int) = context.startActivity(
            Intent(context, EditImageActivity::class.java).putExtra(EXTRA_PATH, path)
                .putExtra(com.bramerel.app.main.album.PhotoConst.sourceKey(), source)
        )
    }
}
