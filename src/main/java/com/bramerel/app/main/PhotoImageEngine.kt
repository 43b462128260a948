/*
 * Decodes a picture from a content uri and scales it to exactly the asked width and height with
 * filtering, not keeping its aspect ratio. One shared instance serves every caller through
 * getInstance.
 */
package com.bramerel.app.main

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bramerel.image.setting.ImageEngine

/** Loads pictures of the device, scaled to the size asked. */
class PhotoImageEngine private constructor() : ImageEngine {
    override fun loadDrawable(context: Context, uri: Uri, width: Int, height: Int): Drawable? {
        // Yields null when the stream cannot be opened or its bytes do not decode; use closes the
        // stream after decoding.
        val bitmap = context.contentResolver.openInputStream(uri)?.use(BitmapFactory::decodeStream) ?: return null
        return BitmapDrawable(context.resources, Bitmap.createScaledBitmap(bitmap, width, height, true))
    }

    companion object {
        private val instance = PhotoImageEngine()

        fun getInstance() = instance
    }
}
