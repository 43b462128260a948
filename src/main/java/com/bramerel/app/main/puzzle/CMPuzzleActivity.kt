/*
 * Runs a collage editor: it takes up to nine photos from the intent, decodes each to a scaled
 * drawable on the IO dispatcher, and places them in a puzzle view whose template comes from
 * PuzzleUtils. A horizontal strip of functions either opens one of three panels (layout, border,
 * background) in a shared container or acts on the selected piece (rotate, mirror, flip, replace).
 * Each panel records the current values when it opens, so its cancel button can restore them.
 * degreeIndex indexes both drawables and degrees, so replaced photos and rotations survive a
 * template reset. Saving calls saveWithPair on IO, then either passes the paths to the result page
 * or opens the image editor.
 */
package com.bramerel.app.main.puzzle

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener

import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.models.puzzle.PuzzleUtils
import com.huantansheng.easyphotos.models.puzzle.template.slant.NumberSlantLayout
import com.huantansheng.easyphotos.models.puzzle.template.straight.NumberStraightLayout
import com.bramerel.app.AdInterface
import com.bramerel.app.R
import com.bramerel.app.core.SdkHost
import com.bramerel.app.core.config.PhotoConfigApi
import com.bramerel.app.databinding.ActivityPuzzleBinding
import com.bramerel.app.databinding.PuzzleBackgroundBinding
import com.bramerel.app.databinding.PuzzleBorderBinding
import com.bramerel.app.databinding.PuzzleLayoutBinding
import com.bramerel.app.main.PhotoImageEngine
import com.bramerel.app.main.album.PhotoConst
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.image.EditImageActivity
import com.bramerel.app.main.make.GiveupDialog
import com.bramerel.app.main.make.view.LoadingSaveView
import com.bramerel.app.statistics.StatisticsMgr
import com.bramerel.app.utils.ThemeHelper
import com.bramerel.app.utils.applyDefaultStyle
import com.bramerel.app.utils.dp2px
import com.bramerel.app.utils.AdRequestHelper.getMediationMgr
import com.bramerel.app.utils.setRoundBackground
import com.bramerel.app.utils.toast
import com.bramerel.app.utils.AdRequestHelper.useMediationMgr
import com.bramerel.image.setting.ImageSetting

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.roundToInt

/**
 * Acts as the click listener for the back, save and edit buttons wired in onCreate. Through
 * AdInterface, postSaveResult is where a finished save leaves this page.
 */
class CMPuzzleActivity : BaseActivity(), View.OnClickListener, AdInterface {

    // 原始数据存储
    private var pathWithWater: String? = null
    /**
     * Holds the first path returned by save; postSaveResult opens the result page only when this
     * is non-null.
     */
    private var noWatermarkPath: String? = null
    private var waterMarkPath: String? = null

    /**
     * Template id and type that the layout panel's cancel button restores. initPuzzleView sets
     * them to the starting template, and layout() refreshes them each time the panel opens.
     */
    private var originalThemeId: Int = 0
    /**
     * Border values recorded by border() when the panel opens and put back by
     * onBorderCancelClicked.
     */
    private var originalInnerBorder: Float = 0f
    private var originalOuterBorder: Int = 0
    private var originalCorner: Float = 0f
    /**
     * 0 means a slant template and 1 a straight one, matching the mapping in layout() and the
     * choice in initPuzzleView.
     */
    private var originalThemeType = 1
    /**
     * Index of the selected piece, or -1 when none is selected. It indexes drawables and degrees
     * alike, so selecting the third piece sets it to 2.
     */
    private var degreeIndex = -1
    /**
     * Colour of colorView recorded by background(), restored by onBackgroundCancelClicked.
     */
    private var originalBackgroundColor: Int = 0xFFFFFF
    private val colorFile = "puzzle_background_color"

    private var saveAdListener: SimpleMediationMgrListener? = null

    // 屏幕数据
    private val deviceWidth: Int by lazy { resources.displayMetrics.widthPixels }
    /**
     * Decoded photos target half of each screen dimension; on a 1080 by 2340 screen that is 540 by
     * 1170.
     */
    private val deviceHeight: Int by lazy { resources.displayMetrics.heightPixels }

    //传入的图片
    private val photos: ArrayList<Photo>? by lazy { intent.getParcelableArrayListExtra<Photo>("keyOfPuzzleFiles") }
    //图片个数
    private val fileCount: Int by lazy { minOf(photos?.size ?: 0, 9) }

    //拼图数据
    private val drawables: MutableList<Drawable> = mutableListOf()
    /**
     * Runs parallel to drawables: entry i holds the total degrees piece i has been turned by the
     * rotate action, so two taps store 180. onLayoutResetClicked reapplies these after rebuilding
     * the template.
     */
    private val degrees: MutableList<Int> = mutableListOf()

    //UI
    private val layoutBinding by lazy { PuzzleLayoutBinding.inflate(layoutInflater, binding.container, false) }
    private val borderBinding by lazy { PuzzleBorderBinding.inflate(layoutInflater, binding.container, false) }
    private val backgroundBinding by lazy { PuzzleBackgroundBinding.inflate(layoutInflater, binding.container, false) }
    /**
     * Created on first access; onCreate hands its root to setContentView before any panel is
     * built.
     */
    private val binding by lazy { ActivityPuzzleBinding.inflate(layoutInflater) }
    private val funcAdapter by lazy { FuncAdapter() }

    //支持回调
    private var callbackResult: (Photo?) -> Unit = { }

    /**
     * Previews the tapped colour right away; the strings come from colorsOf and must be parseable
     * by Color.parseColor.
     */
    private val onBackgroundColorSelected: (String) -> Unit = {
        binding.colorView.setBackgroundColor(Color.parseColor(it))
    }

    /**
     * Closes the panel and undoes any previewed colour using the value recorded when the panel
     * opened.
     */
    private val onBackgroundCancelClicked: (View) -> Unit = {
        binding.container.removeAllViews()

        binding.colorView.setBackgroundColor(originalBackgroundColor)
    }

    /**
     * Closes the panel and keeps whatever colour was last previewed.
     */
    private val onBackgroundConfirmClicked: (View) -> Unit = {
        binding.container.removeAllViews()
    }

    /**
     * Restores the recorded values; the outer border is applied to all four sides because border()
     * reads only paddingLeft.
     */
    private val onBorderCancelClicked: (View) -> Unit = {
        binding.container.removeAllViews()
        binding.puzzleView.setPiecePadding(originalInnerBorder)
        binding.puzzleView.setPadding(originalOuterBorder, originalOuterBorder, originalOuterBorder, originalOuterBorder)
        binding.puzzleView.setPieceRadian(originalCorner)
    }

    /**
     * Keeps the values the seek bars already applied live, and only closes the panel.
     */
    private val onBorderConfirmClicked: (View) -> Unit = {
        binding.container.removeAllViews()
    }

    /**
     * Keeps the template already applied by the adapter callback, and only closes the panel.
     */
    private val onLayoutConfirmClicked: (View) -> Unit = {
        binding.container.removeAllViews()
    }

    /**
     * Opens the layout panel, records the current template, then highlights the matching entry in
     * the template list.
     */
    private val layout: () -> Unit = layout@{
        StatisticsMgr.puzzleClick("layout")

        binding.container.removeAllViews()
        binding.container.addView(layoutBinding.root)

        val puzzleLayout = binding.puzzleView.puzzleLayout
        val theme: Int
        // A layout that is neither slant nor straight is recorded as type 0 with id 0.
        originalThemeType = when (puzzleLayout) {
            is NumberSlantLayout -> {
                theme = puzzleLayout.theme
                0
            }
            is NumberStraightLayout -> {
                theme = puzzleLayout.theme
                1
            }
            else -> {
                theme = 0
                0
            }
        }
        originalThemeId = theme

        // The templates are set once the photos are decoded; until then the panel shows empty.
        val layoutAdapter = layoutBinding.recyclerView.adapter as? PuzzleLayoutAdapter ?: return@layout
        // The template list built in initLayoutBinding for the current photo count.
        val datas = layoutAdapter.getDatas()
        // 确定模板参数的id
        val index = datas.indexOfFirst {
            // An entry matches only if it has the same class as the current layout and the same
            // theme; with no match, indexOfFirst yields -1 and that is passed on as the selection.
            return@indexOfFirst it != null && it::class.isInstance(binding.puzzleView.puzzleLayout) && when (it) {
                is NumberSlantLayout -> it.theme == (binding.puzzleView.puzzleLayout as NumberSlantLayout).theme
                is NumberStraightLayout -> it.theme == (binding.puzzleView.puzzleLayout as NumberStraightLayout).theme
                else -> false
            }
        }
        layoutAdapter.setSelectedIndex(index)
    }

    /**
     * Opens the background panel and records the current colour. The cast expects colorView's
     * background to be a ColorDrawable; with no background, transparent is recorded.
     */
    private val background: () -> Unit = {
        StatisticsMgr.puzzleClick("backgroup")

        binding.container.removeAllViews()
        binding.container.addView(backgroundBinding.root)
        originalBackgroundColor = binding.colorView.background?.let { (it as ColorDrawable).color } ?: Color.TRANSPARENT
    }

    /**
     * Opens the border panel, records inner padding, outer padding and corner radius, and moves
     * the three seek bars to those values.
     */
    private val border: () -> Unit = {
        StatisticsMgr.puzzleClick("frame")

        binding.container.removeAllViews()
        binding.container.addView(borderBinding.root)

        //初始化
        originalInnerBorder = binding.puzzleView.piecePadding.toFloat()
        originalOuterBorder = binding.puzzleView.paddingLeft
        originalCorner = binding.puzzleView.pieceRadian.toFloat()

        borderBinding.seekBarOuterBorder.progress = originalOuterBorder
        borderBinding.seekBarInnerBorder.progress = originalInnerBorder.roundToInt()
        borderBinding.seekBarCorner.progress = originalCorner.roundToInt()
    }

    /**
     * Does nothing unless a piece is selected. It sets the callback first, because the launcher
     * registered in onCreate hands each result to whatever callbackResult holds then. A cancelled
     * pick yields null and changes nothing.
     */
    private val replace: () -> Unit = {
        if (degreeIndex >= 0) {
            callbackResult = { resultPhoto: Photo? ->
                resultPhoto?.let { replacePiece(it) }
            }
            resultLauncher.launch(Unit)
        }
    }

    /**
     * Each progress value goes straight to the puzzle view with no scaling, so each seek bar's own
     * range bounds the value.
     */
    private val seekBarChangeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // A null seek bar maps to 0, which matches no branch.
            when (seekBar?.id ?: 0) {
                R.id.seekBar_inner_border -> binding.puzzleView.setPiecePadding(progress.toFloat())
                R.id.seekBar_outer_border -> binding.puzzleView.setPadding(progress, progress, progress, progress)
                R.id.seekBar_corner -> binding.puzzleView.setPieceRadian(progress.toFloat())
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
        }

    }

    /**
     * Opens CustomPuzzleActivity with the selectSticker flag set. The result is the first photo in
     * its "photos" list, or null when there is no intent or the list is empty; resultCode is not
     * consulted.
     */
    private val resultContract = object : ActivityResultContract<Unit, Photo?>() {
        override fun createIntent(context: Context, input: Unit): Intent {
            val intent = Intent(context, CustomPuzzleActivity::class.java)
            intent.putExtra("selectSticker", true)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Photo? {
            return intent?.getParcelableArrayListExtra<Photo>("photos")?.firstOrNull()
        }
    }

    /**
     * Whether this view has a parent is how savePicture tells that a save is already under way.
     */
    private val loadingSaveView by lazy { LoadingSaveView(this) }

    /**
     * Assigned in onCreate; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Unit>

    private fun replacePiece(photo: Photo) {
        // Runs once the activity is at least CREATED. Decoding happens on IO and the swap happens
        // on the main thread; the stored drawables take it too, so a new layout keeps it.
        lifecycleScope.launchWhenCreated {
            val bitmapDrawable = withContext(Dispatchers.IO) {
                getScaleBitmap(photo.path, photo.uri)
            }
            binding.puzzleView.replace(bitmapDrawable)
            // The range check skips updating the stored list when the selection index lies outside
            // it.
            if (degreeIndex in drawables.indices) drawables[degreeIndex] = bitmapDrawable

        }
    }

    /**
     * Tries the image engine first at half-screen size. If it returns null or throws, the file is
     * decoded and scaled to exactly half the screen, so an image of any shape ends up with the
     * screen's half-size dimensions.
     */
    private fun getScaleBitmap(path: String, uri: Uri): Drawable {
        return try {
            // Resets the shared engine on every call, before it is used.
            ImageSetting.imageEngine = PhotoImageEngine.getInstance()
            ImageSetting.imageEngine.loadDrawable(this, uri, deviceWidth / 2, deviceHeight / 2)
                ?: BitmapDrawable(
                    resources,
                    Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path), deviceWidth / 2, deviceHeight / 2, true)
                )
        } catch (e: Exception) {
            BitmapDrawable(
                resources,
                Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path), deviceWidth / 2, deviceHeight / 2, true)
            )
        }
    }

    /**
     * Runs on the main thread: it clears the puzzle view's handling state and redraws before
     * saveWithPair runs on IO. The block then receives the pair's first and second paths back on
     * the main thread.
     */
    private fun save(addWaterMark: Boolean = false, block: (String?, String?) -> Unit) {
        lifecycleScope.launch {
            binding.puzzleView.clearHandling()
            binding.puzzleView.invalidate()

            val result = withContext(Dispatchers.IO) {
                saveWithPair(this@CMPuzzleActivity, addWaterMark)
            }
            block(result.first, result.second)
        }
    }

    /**
     * Maps each name from R.array.puzzle_func to its action; a name matching no branch gets an
     * action that does nothing.
     */
    private fun generateFuncByName(name: String): () -> Unit {
        return when (name) {
            "背景" -> background
            "边框" -> border
            "布局" -> layout
            "旋转" -> {
                {
                    // The view rotates its selected piece, and the turn is also added to degrees
                    // so a layout reset can reapply it.
                    StatisticsMgr.puzzleClick("spin")

                    // 旋转行为定义为：改变对图片本身的度数
                    if (degreeIndex >= 0 && degreeIndex < fileCount) {
                        binding.puzzleView.rotate(90.0f)
                        // The stored value keeps growing and is not wrapped; four taps store 360.
                        degrees[degreeIndex] = degrees[degreeIndex] + 90
                    }
                }
            }
            "镜像" -> {
                {
                    StatisticsMgr.puzzleClick("mirror")

                    binding.puzzleView.flipHorizontally()
                }
            }
            "翻转" -> {
                {
                    StatisticsMgr.puzzleClick("flip")

                    binding.puzzleView.flipVertically()
                }
            }
            "替换" -> replace
            else -> { {} }
        }

    }

    /**
     * Colours are read on IO and the adapter is attached once they arrive. The buttons are wired
     * at once, so the panel can open before the colour list fills.
     */
    private fun initBackgroundBinding() {

        lifecycleScope.launch {
            val colors = withContext(Dispatchers.IO) { colorsOf(this@CMPuzzleActivity) }
            backgroundBinding.recyclerView.layoutManager = LinearLayoutManager(this@CMPuzzleActivity, LinearLayoutManager.HORIZONTAL, false)
            backgroundBinding.recyclerView.adapter = BackgroundColorAdapter(colors, onBackgroundColorSelected)
        }

        backgroundBinding.btnCancel.setOnClickListener(onBackgroundCancelClicked)
        backgroundBinding.btnOk.setOnClickListener(onBackgroundConfirmClicked)
    }

    private fun initBorderBinding() {
        borderBinding.seekBarCorner.setOnSeekBarChangeListener(seekBarChangeListener)
        borderBinding.seekBarOuterBorder.setOnSeekBarChangeListener(seekBarChangeListener)
        borderBinding.seekBarInnerBorder.setOnSeekBarChangeListener(seekBarChangeListener)

        borderBinding.btnCancel.setOnClickListener(onBorderCancelClicked)
        borderBinding.btnOk.setOnClickListener(onBorderConfirmClicked)
    }

    /**
     * Clears both lists first, so a second run does not add duplicates. The lists are filled on IO
     * and read only after withContext returns, when loadPhotos and initLayoutBinding run on the
     * main thread in that order.
     */
    private fun initData() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                drawables.clear()
                degrees.clear()
                for (i in 0 until fileCount) {
                    val photo = photos?.get(i) ?: continue
                    drawables.add(getScaleBitmap(photo.path, photo.uri))
                    degrees.add(0)
                }
            }
            loadPhotos()
            initLayoutBinding()

        }
    }

    /**
     * Hands every stored drawable, including replaced ones, to the current layout; it is called
     * after each template change.
     */
    private fun loadPhotos() {
        binding.puzzleView.addPiecesDrawable(drawables)
    }

    /**
     * names and funcImages are paired by index, and a missing icon resolves to 0. The TypedArray
     * is recycled once every id has been read.
     */
    private fun initFuncRecyclerView() {
        val funcs = arrayListOf<PuzzleFunc>()
        val pieceFuncNames = listOf<String>("旋转", "镜像", "翻转", "替换")
        val names = resources.getStringArray(R.array.puzzle_func)
        val funcImages = resources.obtainTypedArray(R.array.puzzle_res)
        for (index in names.indices) {
            val func = names[index]
            val image = funcImages.getResourceId(index, 0)
            // The functions in pieceFuncNames act on one piece. The mask flag lets the adapter disable
            // them while no piece is selected.
            val hasMask = pieceFuncNames.contains(func)
            val method = generateFuncByName(func)
            funcs.add(PuzzleFunc(func, image, hasMask, method))
        }
        funcImages.recycle()
        funcAdapter.replaceAll(funcs)

        binding.funcRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.funcRecycler.adapter = funcAdapter
    }

    /**
     * Choosing a template rebuilds the layout for the same photo count and reloads the stored
     * drawables. The final layout() call opens this panel right after the photos load and logs the
     * same statistics event as a tap.
     */
    private fun initLayoutBinding() {
        val layouts = PuzzleUtils.getPuzzleLayouts(fileCount)
        val adapter = PuzzleLayoutAdapter(drawables) { themeType, themeId ->
            binding.puzzleView.puzzleLayout = PuzzleUtils.getPuzzleLayout(themeType, fileCount, themeId)
            loadPhotos()
        }
        adapter.setLayouts(layouts)
        layoutBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@CMPuzzleActivity, RecyclerView.HORIZONTAL, false)
            this.adapter = adapter

            applyDefaultStyle()
        }

        layoutBinding.btnCancel.setOnClickListener { onLayoutResetClicked(it) }
        layoutBinding.btnOk.setOnClickListener(onLayoutConfirmClicked)
        layout()
    }

    /**
     * initPuzzleView runs before initData, so a layout exists when the decoded photos reach
     * loadPhotos.
     */
    private fun initView() {
        initFuncRecyclerView()
        initPuzzleView()
        initBorderBinding()
        initBackgroundBinding()
        binding.btnCompile.setRoundBackground(ThemeHelper.getThemeColor(), dp2px(4))
    }

    /**
     * More than three photos start on a straight template (type 1), otherwise a slant one (type
     * 0), both with theme 0; four photos start on a straight layout.
     */
    private fun initPuzzleView() {
        val type = if (fileCount > 3) 1 else 0
        binding.puzzleView.apply {
            puzzleLayout = PuzzleUtils.getPuzzleLayout(type, fileCount, 0)
            setOnPieceSelectedListener { piece, index ->
                degreeIndex = piece?.let { index } ?: -1
                funcAdapter.setPieceSelected(degreeIndex >= 0)
            }
        }
        originalThemeId = 0
        originalThemeType = type
    }

    /**
     * Rebuilds the recorded template, reloads the stored drawables, and then turns each piece by
     * its accumulated rotation, using the same index as in degrees.
     */
    private fun onLayoutResetClicked(view: View) {
        binding.container.removeAllViews()

        val puzzleView = binding.puzzleView
        puzzleView.puzzleLayout = PuzzleUtils.getPuzzleLayout(originalThemeType, fileCount, originalThemeId)
        loadPhotos()

        // 恢复所有旋转度
        degrees.forEachIndexed { index, degree ->
            puzzleView.rotate(index, degree)
        }
    }

    /**
     * Shows the loading overlay and reads the save-ad setting. Whether loading is cancelled or
     * finishes, the picture is saved with a watermark and the activity leaves through
     * postSaveResult. Only onFinish removes the overlay.
     */
    private fun savePicture() {
        // A save already under way finishes this page itself.
        if (loadingSaveView.parent != null) return
        binding.loadingContainer.addView(loadingSaveView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        val adConfig = SdkHost.getInstance().createInstance(PhotoConfigApi::class.java).isShowSaveAd()

        val finished: (Boolean) -> Unit = { showAd ->

            save(addWaterMark = true) { path, waterPath ->
                noWatermarkPath = path
                pathWithWater = waterPath
                postSaveResult()
            }
        }
        loadingSaveView.start(adConfig, object : LoadingSaveView.Callback {
            override fun onCancel(loadingView: LoadingSaveView) {
                loadingView.stopLoading()
                finished(false)
            }

            override fun onFinish(loadingView: LoadingSaveView) {
                binding.loadingContainer.removeView(loadingView)
                finished(true)
            }

        })
    }

    companion object {

        @SuppressLint("ResourceType")
        private fun colorsOf(context: Context): MutableList<String?> {
            val array = context.resources.obtainTypedArray(R.array.puzzle_background_color_resources)
            val colors: MutableList<String?> = mutableListOf()

            for (index in 0 until array.length()) {
                colors.add(context.resources.getString(array.getResourceId(index, 0)))
            }
            array.recycle()
            return colors
        }
    }
    override fun requestAd() {
        useMediationMgr {}
    }

    /**
     * Opens the result page only when a non-watermarked path exists, and finishes the activity in
     * either case.
     */
    override fun postSaveResult() {
        noWatermarkPath?.let {
            PuzzleResultActivity.start(this, it, waterMarkPath, pathWithWater)
        }
        finish()
    }

    override fun releaseAd() {
        useMediationMgr {}
    }
    /**
     * Asks before leaving: close keeps editing, give up finishes without saving, and save goes
     * through savePicture.
     */
    override fun onBackPressed() {
        val dialog = GiveupDialog(this)
        dialog.setOnCloseListener {
            dialog.dismiss()
        }
        dialog.setOnGiveupListener {
            dialog.dismiss()
            finish()
        }
        dialog.setOnSaveListener {
            dialog.dismiss()
            savePicture()
        }
        dialog.show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageBack -> onBackPressed()
            R.id.btn_save -> savePicture()
            R.id.btn_compile -> {
                StatisticsMgr.puzzleClick("edit")
                // Saves without a watermark, the default. On success it opens the editor with the
                // first path and finishes; on failure it shows a toast and stays on this page.
                save { path, _ ->
                    if (path == null ) {
                        "保存失败".toast()
                    } else {
                        EditImageActivity.start(this, path, PhotoConst.sourceOf(this))
                        finish()
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the stored listener from the mediation manager when the activity is destroyed.
        getMediationMgr().removeListener(saveAdListener)
    }

    /**
     * The order matters: the content view is set, the result launcher is registered during
     * onCreate, the views and their initial layout are built, and only then does photo decoding
     * start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.apply {
            statusBarColor = Color.WHITE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }


        setContentView(binding.root)

        resultLauncher = registerForActivityResultX(resultContract) {
            callbackResult(it)
        }

        binding.run {
            btnSave.setOnClickListener(this@CMPuzzleActivity)
            btnCompile.setOnClickListener(this@CMPuzzleActivity)
            imageBack.setOnClickListener(this@CMPuzzleActivity)
        }

        initView()
        initData()
        StatisticsMgr.puzzleShow()
    }
}
