/*
 * Takes a photo path from the launching intent, runs the Huawei ML image segmentation analyzer on
 * it to cut out the person, and delivers the outcome as a PortraitInfo. On success the data moves
 * from segmentImage through an IO liveData that saves the foreground, then dealResult finds the
 * content bounds, then deliverAfterDelay holds the loading animation for a minimum time before
 * returnResult. Failures go through onClipFailed, which either opens the manual clip screen or
 * returns zero bounds. timeStart, frame and runnableDelayResult are shared state set during the
 * flow and cleaned up in onDestroy.
 */
package com.bramerel.app.main.make

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.liveData
import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsSize
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting
import com.bramerel.app.R
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.stat.AnalyticsUtils
import lib.photo.app.helper.image.ClipFileHelper
import lib.photo.app.module.clip.ModifyClipContract
import lib.photo.app.module.clip.ModifyClipInput
import lib.photo.app.module.clip.mask.MaskRenderer
import lib.photo.app.util.BitmapUtils
import lib.photo.app.util.FileUtils
import com.bramerel.app.utils.ToastUtils2
import app.utils.ViewUtils
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import java.io.File

/**
 * 拿到原图。抠图后再回调结果
 */
class ClipHumanBodyActivity : BaseActivity(R.layout.activity_clip_human_body) {

    companion object Navigator {
        /**
         * Minimum time in milliseconds the loading animation stays up before a successful result
         * is delivered; failures skip this wait.
         */
        const val MIN_DISPLAY_MILLIS = 2 * 1000

        /**
         * 启动之后如果有抠图结果回调则进入证件照修改界面
         */
        @JvmStatic
        fun startToModify(context: Context, path: String) {
            // Same as start, but also sets goto_modify, so returnResult opens ModifyClipActivity
            // instead of returning a result to the caller.
            val intent = Intent(context, ClipHumanBodyActivity::class.java)
            // A non-Activity context has no task to join, so the activity must be started with
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("goto_modify", true)
            intent.putExtra("path_photo", path)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, path: String) {
            val intent = Intent(context, ClipHumanBodyActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("path_photo", path)
            context.startActivity(intent)
        }
    }

    /**
     * Set by showLoading; deliverAfterDelay subtracts it from the current time to measure how long
     * loading has been shown.
     */
    var timeStart = 0L
    /**
     * Kept so onDestroy can remove the delayed delivery if it has not run yet.
     */
    var runnableDelayResult: Runnable? = null
    private val goToModify by lazy { intent.getBooleanExtra("goto_modify", false) }

    /**
     * 原始图片路径
     */
    private val pathOrigin by lazy { intent.getStringExtra("path_photo") }
    /**
     * Neither launcher in Navigator puts this extra, so activities started through them get the
     * default true.
     */
    private val toDiyClip by lazy { intent.getBooleanExtra("to_diy_clip", true) }
    private lateinit var modifyClipLauncher: ActivityResultLauncher<ModifyClipInput>
    /**
     * Held as a field so onDestroy can recycle the bitmap the frame was built from.
     */
    private var frame: MLFrame? = null

    // 接收华为返回的结果
    var seg: MLImageSegmentation? = null

    override fun initViews() {
    }

    /**
     * 启动API执行抠图
     */
    private fun segmentImage(path: String?) {
        // A null path, or a missing or empty file, returns before any analyzer is created.
        path ?: return
        val file = File(path)
        if (!file.exists() || file.length() <= 0) {
            return
        }
        val setting = MLImageSegmentationSetting.Factory()
            .setExact(false)
            .setAnalyzerType(0)
            .setScene(0)
            .create()
        // 获取图像分割函数实例
        val analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting)

        // 获取原始图片
        val jsonObject = JSONObject()
        // Only logs the image info and orientation; msg stays empty when readImageInfo returns
        // null.
        val originSize = BitmapUtils.readImageInfo(path)
        var msg = ""
        if (originSize != null) {
            msg += originSize.toString()
        }
        // The same orientation is reused to save the foreground and to rotate the grayscale mask.
        val orientation = BitmapUtils.readOrientation(path)
        UtilsJson.JsonSerialization(jsonObject, "msg", msg)
        UtilsJson.JsonSerialization(jsonObject, "orientation", orientation.toString())
        UtilsLog.log("clip", "bitmap", jsonObject)
        // Decoding is sampled to the screen size to limit the memory used for analysis; a decode
        // failure stops the analyzer and returns without analysing.
        val bitmap = BitmapUtils.decodeSampled(path, UtilsSize.getScreenWidth(this), UtilsSize.getScreenHeight(this))
            ?: return stopAnalyze(analyzer)
        // 保存图片帧，在 onDestroy 中回收
        frame = MLFrame.fromBitmap(bitmap)

        // 执行抠图
        frame?.let { frame ->
            analyzer?.asyncAnalyseFrame(frame)?.addOnSuccessListener { segmentation ->
                seg = segmentation

                // 抠图结果
                val foreground = segmentation.foreground
                val grayscale = segmentation.grayscale
                // Saving and mask rendering run on Dispatchers.IO; observing with this activity as
                // owner brings the emitted path back to the main thread.
                liveData(Dispatchers.IO) {
                    var pathClip: String? = null
                    // 是否是可用的抠图
                    if (!BitmapUtils.isInvalid(foreground)) {
                        pathClip = ClipFileHelper.saveForeground(this@ClipHumanBodyActivity, foreground, orientation)

                        // The mask is rotated only for a non-zero orientation, so it is aligned
                        // like the foreground saved with the same value.
                        val grayscaleRotate =
                            if (orientation != 0) BitmapUtils.rotate(grayscale, orientation) else grayscale
                        grayscaleRotate?.let {
                            val maskBitmap = MaskRenderer.toMaskBitmap(it)
                            if (maskBitmap != null) {
                                // The block runs on an IO thread, so the ImageView must be updated
                                // through runOnUiThread.
                                runOnUiThread {
                                    findViewById<ImageView>(R.id.imageForeground).setImageBitmap(maskBitmap)
                                }
                            }
                        }
                    }
                    emit(pathClip)
                }.observe(this) { path ->
                    if (path != null) {
                        dealResult(path)
                    } else {
                        onClipFailed()
                    }
                    // The analyzer is stopped after either branch has handled the result.
                    stopAnalyze(analyzer)
                }
            }?.addOnFailureListener { e ->
                if (e != null) {
                    e.printStackTrace()
                    onClipFailed()
                }
                stopAnalyze(analyzer)
            }
        }
    }

    /**
     * 处理抠图完毕后的结果
     * 给定证件照格式回调
     */
    private fun dealResult(filePath: String?) {
        if (filePath != null) {
            UtilsLog.logD("xct", "path:$filePath")
            // Decodes the saved cutout and finds its content bounds off the main thread;
            // bounds[0..3] go into PortraitInfo in that order.
            val portraitData = liveData<PortraitInfo?>(Dispatchers.IO) {
                val bitmap = BitmapUtils.decodeFile(filePath)
                val bounds = BitmapUtils.findContentBounds(bitmap)
                // No bounds, or a null original path, emits null, which deliverAfterDelay turns
                // into onClipFailed.
                if (bounds == null) {
                    emit(null)
                } else {
                    val origin = pathOrigin
                    val info = if (origin != null) {
                        PortraitInfo(bounds[0], bounds[1], bounds[2], bounds[3], filePath, origin)
                    } else {
                        null
                    }
                    emit(info)
                    BitmapUtils.recycle(bitmap)
                }
            }
            portraitData.observe(this) { info -> deliverAfterDelay(info) }
        } else {
            onClipFailed()
        }
    }

    private fun getTempImgDir(): String {
        // Builds a directory path under the app cache dir and creates it before returning the
        // path.
        val dirPath = cacheDir.absolutePath + File.separator + "clipTempDir"
        FileUtils.createDir(dirPath)
        return dirPath
    }

    /**
     * 停止解析图像。
     */
    private fun stopAnalyze(analyzer: MLImageSegmentationAnalyzer?) {
        // Exceptions from stop are ignored, so cleanup inside the listeners cannot throw.
        try {
            analyzer?.stop()
        } catch (e: Exception) {
        }
    }

    private fun showLoading() {
        ViewUtils.show(findViewById<LottieAnimationView>(R.id.lottieView))
        findViewById<LottieAnimationView>(R.id.lottieView).playAnimation()
        timeStart = System.currentTimeMillis()
    }

    private fun hideLoading() {
        findViewById<LottieAnimationView>(R.id.lottieView).cancelAnimation()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Also reached from onClipFailed when there is no original path or the manual clip returns
        // null.
        setResult(RESULT_CANCELED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before onClipFailed can launch; the callback delegates to
        // callbackModifyClipResult, so the handler can be replaced later.
        modifyClipLauncher = registerForActivityResultX(ModifyClipContract()) {
            callbackModifyClipResult(it)
        }
        val path = pathOrigin
        // A blank path or a missing file shows a toast and finishes before any segmentation
        // starts.
        if (path.isNullOrBlank() || !(File(path).exists())) {
            ToastUtils2.showToast(getString(R.string.picture_not_exist))
            finish()
            return
        }
        // Memory and disk caching are turned off, so the preview is always decoded from the file.
        Glide.with(this).load(path)
            .apply(RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.NONE))
            .into(findViewById<ImageView>(R.id.imagePreview))
        // Only exceptions thrown while starting the analysis land here; async errors reach the
        // failure listener.
        try {
            segmentImage(path)
        } catch (e: Exception) {
            e.message?.let { ToastUtils2.showToast(it) }
        }
        // Called after segmentImage starts, so timeStart marks the start of the visible wait.
        showLoading()
    }

    /**
     * 抠图失败的回调
     */
    private fun onClipFailed() {
        // With toDiyClip, failure opens the manual clip screen with the original path and no
        // cutout; a null result backs out, otherwise it is returned.
        if (toDiyClip) {
            AnalyticsUtils.logEvent("main_fail")
            callbackModifyClipResult = {
                if (it == null) {
                    onBackPressed()
                } else {
                    returnResult(it)
                }
            }
            modifyClipLauncher.launch(ModifyClipInput(pathOrigin, null))
        } else {
            val origin = pathOrigin ?: run {
                onBackPressed()
                return
            }
            // Without toDiyClip, the original is returned with zero bounds and an empty clip path.
            val portraitInfo = PortraitInfo(0, 0, 0, 0, "", origin)
            returnResult(portraitInfo)
        }
    }

    /**
     * A no-op until onClipFailed sets it just before launching the manual clip screen.
     */
    var callbackModifyClipResult: (portraitInfo: PortraitInfo?) -> Unit = {}

    /**
     * 数据返回或者去修改界面
     */
    private fun returnResult(portraitInfo: PortraitInfo?) {
        hideLoading()
        // A null PortraitInfo or original path returns without finishing.
        if (goToModify) {
            portraitInfo ?: return
            val origin = pathOrigin ?: return
            ModifyClipActivity.start(this, portraitInfo.pathClip, origin)
            finish()
        } else {
            val data = Intent()
            // Otherwise the whole PortraitInfo goes back under the "path_photo" key with
            // RESULT_OK.
            data.putExtra("path_photo", portraitInfo)
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun onDestroy() {
        // Removing the pending runnable stops returnResult from running after the activity is
        // gone.
        runnableDelayResult?.let {
            findViewById<LottieAnimationView>(R.id.lottieView).removeCallbacks(it)
        }
        if (findViewById<LottieAnimationView>(R.id.lottieView).isAnimating) {
            findViewById<LottieAnimationView>(R.id.lottieView).cancelAnimation()
        }
        frame?.let {
            // Recycles the bitmap of the frame built in segmentImage.
            BitmapUtils.recycle(it.readBitmap())
        }
        super.onDestroy()
    }

    private fun deliverAfterDelay(info: PortraitInfo?) {
        if (info != null) {
            // Example: a result ready 700 ms after showLoading is posted with a delay of 2000 −
            // 700 = 1300 ms; at 2000 ms or more it is returned at once.
            val timeLag = System.currentTimeMillis() - timeStart
            if (timeLag >= MIN_DISPLAY_MILLIS) {
                returnResult(info)
            } else {
                val runnable = Runnable { deliverLater(info) }
                runnableDelayResult = runnable
                findViewById<LottieAnimationView>(R.id.lottieView).postDelayed(runnable, (MIN_DISPLAY_MILLIS - timeLag))
            }
        } else {
            onClipFailed()
        }
    }

    private fun deliverLater(info: PortraitInfo) {
        // Runs from the runnable posted on the Lottie view, so it executes on the main thread.
        returnResult(info)
    }
}
