/*
 * Routes a feature choice to its screen. enterPageByPos turns a list position into a type and
 * hands it to enterPage. For each of seven types, enterPage logs a click when the call comes from
 * the main page, then opens an album, multi-select or material screen. Types 0, 1, 2 and 4 run
 * their navigation through requestPhotoPermission, which passes the policy text, photo permission
 * text and permission list to UtilsPermission with the navigation as its callback. Types 3, 5 and
 * 6 open their screens directly.
 */
package com.bramerel.app.core.function

import android.content.Intent
import android.text.SpannableString
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import cm.logic.utils.UtilsPermission
import com.bramerel.app.main.album.AlbumActivity
import com.bramerel.app.main.album.AlbumMultiSelectActivity
import com.bramerel.app.main.album.Entry
import com.bramerel.app.main.dialog.HotGuideDialog
import com.bramerel.app.main.material.MaterialLibActivity
import com.bramerel.app.permission.PermissionTexts
import com.bramerel.app.stat.AnalyticsUtils
import com.bramerel.app.stat.EventLogger
import com.bramerel.app.stat.PageLogger

class FunctionMgrImpl : IFunctionMgr {

    /**
     * The activity must be an AppCompatActivity, since the cast throws ClassCastException
     * otherwise; block runs only when UtilsPermission invokes the callback it is given.
     */
    private fun requestPhotoPermission(activity: FragmentActivity, block: () -> Unit) {
        val policyContent: SpannableString = PermissionTexts.getPolicyDialogContent()
        val permissionContent: SpannableString = PermissionTexts.getPhotoPermissionDialogContent()
        val permissions: List<String> = PermissionTexts.getPhotoPermission()
        UtilsPermission.requestPermission(
            activity as AppCompatActivity,
            policyContent,
            permissionContent,
            "photo",
            "请到设置界面开启文件权限后在使用哦~",
            permissions,
            { block() }
        )
    }

    override fun enterPageByPos(context: FragmentActivity, position: Int) {
        // The flag is set before the type is checked, so the hot guide counts as tried for any
        // position, even one that matches no type.
        HotGuideDialog.guideTried = true
        // The mapping is the identity, so position 2 gives type 2 and opens the puzzle flow.
        val type = getTypeForPos(position)
        enterPage(context, type, true)
    }

    override fun enterPage(context: FragmentActivity, type: Int, isFromMain: Boolean) {
        // A type outside 0 to 6 matches no branch, so the call does nothing: no log and no
        // navigation.
        when (type) {
            0 -> {
                // 动漫
                if (isFromMain) {
                    EventLogger.logMainAnimClick()
                }
                // The entrance log and the album start sit in the callback, so neither runs unless
                // the permission request calls it back, while the main-page click is logged either
                // way.
                requestPhotoPermission(context) {
                    PageLogger.logAlbumEntrance("comic_main")
                    AlbumActivity.start(context, Entry.ANIM, true)
                }
            }
            1 -> {
                // 抠图
                if (isFromMain) {
                    EventLogger.logMainFunctionClick("cutout")
                    EventLogger.logMainCutoutClick()
                }
                // Unlike the other album types, this one also records "main" as the cutout source,
                // and both logs run inside the callback.
                val block: () -> Unit = {
                    PageLogger.logAlbumEntrance("cutout")
                    AnalyticsUtils.recordCutoutFrom("main")
                    AlbumActivity.startWithOptions(context, Entry.CUT, true, true)
                }
                requestPhotoPermission(context, block)
            }
            2 -> {
                // 拼图
                if (isFromMain) {
                    EventLogger.logMainFunctionClick("puzzle")
                    EventLogger.logMainPuzzleClick()
                }
                requestPhotoPermission(context) {
                    PageLogger.logAlbumEntrance("puzzle")
                    AlbumMultiSelectActivity.start(context)
                }
            }
            3 -> {
                // 素材库
                val intent = Intent(context, MaterialLibActivity::class.java)
                // No permission request is made here, and the click log comes after the screen is
                // started rather than before.
                context.startActivity(intent)
                if (isFromMain) {
                    EventLogger.logMainMaterialClick()
                }
            }
            4 -> {
                // 编辑
                if (isFromMain) {
                    EventLogger.logMainFunctionClick("edit")
                    EventLogger.logMainEditClick()
                }
                requestPhotoPermission(context) {
                    PageLogger.logAlbumEntrance("edit")
                    AlbumActivity.start(context, Entry.EDIT, true)
                }
            }
            5 -> {
                // 多人合照
                PageLogger.logAlbumEntrance("group_photo")
                AlbumActivity.start(context, Entry.MULTI_USER, true)
                if (isFromMain) {
                    EventLogger.logMainGroupPhotoClick()
                }
            }
            6 -> {
                // 虚化
                PageLogger.logAlbumEntrance("blur")
                AlbumActivity.start(context, Entry.BOKEH, true)
                if (isFromMain) {
                    EventLogger.logMainBlurClick()
                }
            }
        }
    }

    /**
     * Positions and types share one numbering, so reordering the feature list means changing this
     * mapping.
     */
    private fun getTypeForPos(position: Int): Int {
        return position
    }
}
