/*
 * Builds the photo pages' permission list, a single write-storage permission, and passes that same
 * list to both dialog texts.
 */
package com.bramerel.app.permission

import android.Manifest
import android.text.SpannableString
import app.permission.PermissionDialogText

/** The texts and permissions of the photo pages' storage request. */
object PermissionTexts {
    fun getPhotoPermission(): List<String> = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Changing getPhotoPermission changes what this dialog and the permission dialog describe.
     */
    fun getPolicyDialogContent(): SpannableString = PermissionDialogText.getPolicySpannable(getPhotoPermission())

    fun getPhotoPermissionDialogContent(): SpannableString = PermissionDialogText.getPermissionSpannable(getPhotoPermission())
}
