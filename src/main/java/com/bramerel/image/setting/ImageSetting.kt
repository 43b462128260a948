package com.bramerel.image.setting

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri

/** Loads a picture as a drawable of the size asked; null when it cannot. */
interface ImageEngine {
    fun loadDrawable(context: Context, uri: Uri, width: Int, height: Int): Drawable?
}

/** The image settings of the photo pages: the engine that loads pictures. */
object ImageSetting {
    lateinit var imageEngine: ImageEngine
}
