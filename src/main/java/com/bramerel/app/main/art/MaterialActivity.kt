/*
 * Shows a list of material pictures from the intent in a ViewPager2, can add one slide-ad page to
 * it, and turns the chosen picture into a made picture. The start methods put the list, start
 * index and source into the intent, and onCreate builds the pager and registers the two result
 * launchers. A tap on a page or on the button goes through skipToMakePic, which asks for photo
 * permission and may unlock the item with a reward ad, then to checkOrDownloadMaterial. That step
 * uses a local copy or downloads one, and startMakePicture then chains photo picking, clipping and
 * MakePictureActivity. downloadLocalMaterialState, isReward and rvAdapter.adPosition are state
 * shared by these steps, and the launchers must exist before any tap uses them.
 */
package com.bramerel.app.main.art

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cm.lib.utils.Bus
import cm.logic.utils.UtilsPermission
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgr
import com.airbnb.lottie.LottieAnimationView
import com.bramerel.app.AdInterface
import com.bramerel.app.R
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.IDailyItem
import com.bramerel.app.bean.MaterialItem
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.core.SdkHost
import com.bramerel.app.core.config.PhotoConfigApi
import com.bramerel.app.main.ad.postEvent
import com.bramerel.app.main.album.SelectSinglePhotoContract
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.clip.ClipPhotoContract
import com.bramerel.app.main.make.MakePictureActivity
import com.bramerel.app.main.puzzle.PuzzleResultActivity
import com.bramerel.app.stats.MaterialStats
import com.bramerel.app.stats.TemplateStats
import com.bramerel.app.stats.UnlockStats
import com.bramerel.app.utils.AdRequestHelper
import com.bramerel.app.permission.PermissionTexts
import cm.largeboard.utils.StatusBarUtils
import lib.ui.text.font.FontSizeUtils
import com.bramerel.app.utils.ToastUtils2
import com.bramerel.app.utils.UnlockManager
import com.bramerel.app.utils.gone
import com.bramerel.app.utils.visible
import com.bramerel.app.utils.visibleIf
import com.bramerel.app.utils.visibleOrGone
import com.bramerel.app.view.IndicatorBinder
import com.bramerel.app.view.ViewPagerIndicator
import java.io.Serializable
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MaterialActivity : BaseActivity(R.layout.activity_material), AdInterface {
    // ============ 常量定义 ============
    companion object {
        /**
         * Intent extra keys shared by both start methods and initView; the group list travels as a
         * Serializable extra.
         */
        const val TAG_PIC_GROUP_KEY = "tag_pic_group"
        const val TAG_PIC_POSITION_KEY = "tag_pic_position"
        const val TAG_FROM_KEY = "tag_from"
        /**
         * Written only by startWithDailyItems, and null when no extras are given.
         */
        const val TAG_EXTRAS_KEY = "tag_extras"

        /**
         * 启动素材预览页面
         * @param context 上下文
         * @param groups 素材列表
         * @param initialPosition 初始位置
         * @param from 来源标识
         */
        @JvmStatic
        fun start(context: Context, groups: List<HotPicBean>, initialPosition: Int, from: String) {
            val intent = Intent(context, MaterialActivity::class.java)
            // The cast throws ClassCastException at runtime if the list implementation passed in
            // is not Serializable.
            intent.putExtra(TAG_PIC_GROUP_KEY, groups as Serializable)
            intent.putExtra(TAG_PIC_POSITION_KEY, initialPosition)
            intent.putExtra(TAG_FROM_KEY, from)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            // Reports the click event to the mediation manager after the screen is launched.
            AdRequestHelper.getMediationMgr().postEvent("photo_click")
        }

        /**
         * 启动素材预览页面（支持 IDailyItem）
         * @param context 上下文
         * @param groups IDailyItem 列表
         * @param initialPosition 初始位置
         * @param from 来源标识
         * @param extras 额外参数
         */
        @JvmStatic
        fun startWithDailyItems(context: Context, groups: List<IDailyItem>, initialPosition: Int, from: String, extras: Bundle? = null) {
            val intent = Intent(context, MaterialActivity::class.java)
            // initView reads the first element as HotPicBean for the title, so a list whose first
            // item is another IDailyItem type fails that cast.
            intent.putExtra(TAG_PIC_GROUP_KEY, groups as Serializable)
            intent.putExtra(TAG_PIC_POSITION_KEY, initialPosition)
            intent.putExtra(TAG_FROM_KEY, from)
            intent.putExtra(TAG_EXTRAS_KEY, extras)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            AdRequestHelper.getMediationMgr().postEvent("photo_click")
        }
    }

    /**
     * Supplies the file size LiveData, the local path lookup, the download and the saving of
     * material records.
     */
    private val viewModel: MaterialViewModel by viewModels()
    /**
     * Index into the list as passed in, before any ad page is added; 0 when the extra is missing.
     */
    private val initialPosition by lazy { intent.getIntExtra(TAG_PIC_POSITION_KEY, 0) }

    /**
     * A tap on a page casts its item to HotPicBean and takes the same path as the download button.
     */
    val rvAdapter: MaterialAdapter by lazy {
        MaterialAdapter { picUrl, item ->
            skipToMakePic(picUrl, item as HotPicBean)
        }
    }

    /**
     * Guard against repeated taps: set when a check or download begins, cleared after 500 ms by
     * resetState and again in startMakePicture.
     */
    private var downloadLocalMaterialState = false


    /**
     * Pending step that opens MakePictureActivity; set in startMakePicture and run only when the
     * clip launcher returns a non-null PortraitInfo.
     */
    private var funStartMakePicture: ((PortraitInfo) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBar()
        // The status bar is transparent, so the content is pushed down by its height to avoid
        // drawing under it.
        ViewCompat.setPaddingRelative(findViewById<LinearLayout>(R.id.llContent), 0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        initObserver()
        initView()

        // MaterialStats: 设置来源
        MaterialStats.setFrom(intent.getStringExtra(TAG_FROM_KEY)!!)

        // Result chain: the photo picker's result path feeds the clip launcher, and the clip
        // result feeds funStartMakePicture. A null result at either step, such as a cancel, ends
        // the chain.
        launcherClip = registerForActivityResultX(ClipPhotoContract()) {
            if (it != null) {
                funStartMakePicture?.invoke(it)
            }
        }
        launcherSelectPhoto = registerForActivityResultX(SelectSinglePhotoContract()) { photo ->
            if (photo != null) {
                launcherClip.launch(photo.path)
            }
        }

    }

    /**
     * Hides the download animation when the screen is no longer visible; a download still running
     * keeps its observer.
     */
    override fun onStop() {
        super.onStop()
        //页面不可见时停止播放动画
        findViewById<LottieAnimationView>(R.id.lottieView).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.lottieView).gone()
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.fl_button).setOnClickListener { onDownloadClick(it) }
        findViewById<ImageView>(R.id.imageBack).setOnClickListener { onBackClick(it) }
        // Without the group extra the pager stays empty, but the two click listeners above are
        // already set.
        val tagGroups = intent?.getSerializableExtra(TAG_PIC_GROUP_KEY) ?: return

        tagGroups.let {
            // Unchecked cast; the elements are later read as HotPicBean.
            val groups = it as MutableList<MaterialItem>

            findViewById<TextView>(R.id.textTitle).text = (groups.first() as HotPicBean).group_name

            // Passes the group title to PuzzleResultActivity for its own use.
            PuzzleResultActivity.setTitleName(findViewById<TextView>(R.id.textTitle).text)
            findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(pageChangeCallback)
            val pager = findViewById<ViewPager2>(R.id.viewPager)

            val currentItemHorizontalMarginPx = ToastUtils2.dp2px(25)
            // Child 0 of a ViewPager2 is its internal RecyclerView; padding it by 25dp on each
            // side with clipping off lets neighbouring pages show at the edges.
            val rv = pager.getChildAt(0)
            rv.setPadding(
                currentItemHorizontalMarginPx,
                0,
                currentItemHorizontalMarginPx,
                0
            )
            if (rv is RecyclerView) {
                // 让相邻页面露出
                rv.clipToPadding = false
                rv.clipChildren = false
            }

            // Worked out before the data is added so the adapter knows the ad slot from its first
            // layout; -1 means no ad page.
            val adPosition = findAdPosition(groups)

            // 设置初始数据
            rvAdapter.adPosition = adPosition
            rvAdapter.addAll(groups)
            pager.adapter = rvAdapter

            // 计算实际的起始位置：如果广告在初始位置之前或等于初始位置，则索引需要加1
            val actualInitialPosition = if (adPosition >= 0 && adPosition <= initialPosition) {
                // The ad page shifts later items by one. With initialPosition 2 and adPosition 1
                // the pager opens at 3, and with adPosition 3 it stays at 2.
                initialPosition + 1
            } else {
                initialPosition
            }

            // 跳转到起始位置并手动触发选中回调
            pager.setCurrentItem(actualInitialPosition, false)
            // Called by hand because setCurrentItem may not report a page that is already current,
            // and the lock, button and size views must match the first page.
            pageChangeCallback.onPageSelected(actualInitialPosition)
            IndicatorBinder(
                findViewById(R.id.viewPager),
                findViewById<ViewPagerIndicator>(R.id.indicator)
            ).attach()

            // 应用字号适配
            FontSizeUtils.setTextSize(findViewById<TextView>(R.id.textTitle), R.dimen.titleTextSize)
            FontSizeUtils.setTextSize(findViewById<TextView>(R.id.tvDownloadSize), R.dimen.pho_text_size_download_size)
            FontSizeUtils.setTextSize(findViewById<TextView>(R.id.textView), R.dimen.pho_text_size_material_button)
        }
    }

    /**
     * With the after-current config the slot is initialPosition + 1 (for example 4 gives 5);
     * otherwise it is random in [0, size). Random.nextInt throws for an empty list. The result is
     * -1 whenever the "view_ad_slide" ad is not loaded, whatever position was chosen.
     */
    private fun findAdPosition(groups: List<MaterialItem>): Int {
        val photoConfig = SdkHost.getInstance().createInstance(PhotoConfigApi::class.java)

        // 配置开启时广告位紧跟在初始位置之后，否则随机插入
        val adPosition = if (photoConfig.isAdAfterCurrent()) {
            initialPosition + 1
        } else {
            Random.nextInt(groups.size)
        }

        return if (!AdRequestHelper.getMediationMgr().isAdLoaded("view_ad_slide")) {
            -1
        } else {
            adPosition
        }
    }

    private fun initObserver() {
        // Each size the view model emits, including null, updates the size label.
        viewModel.fileSize.observe(this) {
            updateDownloadSize(it)
        }
    }

    private fun updateDownloadSize(fileSize: Long?) {
        // The label is shown only for a non-null size; the value is shown in KB.
        findViewById<TextView>(R.id.tvDownloadSize).visibleIf(fileSize != null)
        findViewById<TextView>(R.id.tvDownloadSize).text = "文件大小：${fileSize}KB"
    }

    private fun onDownloadClick(view: View) {

        (rvAdapter.getMaterial(findViewById<ViewPager2>(R.id.viewPager).currentItem) as HotPicBean?)?.let {
            it.pic_url?.let { url ->
                skipToMakePic(
                    url,
                    it
                )
            }
            // MaterialStats: 上报预览下载点击
            MaterialStats.downloadClick(
                it.group_name,
                it.pic_id,
                it.lock,
                if (!UnlockManager.isUnlocked(it.pic_id)) 1 else 0,
                if (UnlockManager.isUnlocked(it.pic_id)) 1 else 0
            )
        }
    }

    private fun onBackClick(view: View) = onBackPressed()


    /**
     * Assigned in onCreate; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var launcherClip: ActivityResultLauncher<String>
    lateinit var launcherSelectPhoto: ActivityResultLauncher<Int>
    /**
     * Runs only after the permission is granted and the url is non-null. An item that shows a
     * badge and is still locked needs a reward ad first, unless the ad page cannot be shown, in
     * which case the material is used at once. Unbadged or unlocked items go straight to
     * checkOrDownloadMaterial.
     */
    private fun skipToMakePic(url: String?, hotPicBean: HotPicBean) {
        val policyContent = PermissionTexts.getPolicyDialogContent()
        val permissionContent = PermissionTexts.getPhotoPermissionDialogContent()
        val permissions = PermissionTexts.getPhotoPermission()

        UtilsPermission.requestPermission(
            this,
            policyContent,
            permissionContent,
            "photo",
            "请到设置界面开启文件权限后在使用哦~",
            permissions
        ) { granted, _, _ ->
            if (granted) {
                url?.let {
                    // 预览页解锁广告
                    if (hotPicBean.showBadge() && !UnlockManager.isUnlocked(hotPicBean.pic_id)) {
                        // Cleared before showing so a reward from an earlier ad cannot unlock this
                        // item.
                        isReward = false
                        if (mediationMgr.showAdPage(
                                this@MaterialActivity,
                                "page_ad_picture_photo",
                                "material"
                            )
                        ) {
                            // Per-show listener: the unlock happens only when a reward for this ad
                            // key came before its close. The listener removes itself on that close
                            // so later ads do not run it again.
                            mediationMgr.addListener(
                                this@MaterialActivity,
                                object : SimpleMediationMgrListener() {
                                    override fun onAdReward(
                                        iMediationConfig: IMediationConfig,
                                        tag: Any?
                                    ) {
                                        if (iMediationConfig.adKey == "page_ad_picture_photo") {
                                            isReward = true
                                        }
                                    }

                                    override fun onAdClosed(
                                        iMediationConfig: IMediationConfig,
                                        tag: Any?
                                    ) {
                                        if (iMediationConfig.adKey == "page_ad_picture_photo") {
                                            if (isReward) {
                                                isReward = false
                                                checkOrDownloadMaterial(it, hotPicBean)
                                                UnlockManager.unlock(hotPicBean.pic_id)
                                                UnlockStats.unlockSuccess(
                                                    hotPicBean.group_name,
                                                    hotPicBean.pic_id,
                                                    "slide"
                                                )
                                                // 刷新角标
                                                val position = rvAdapter.indexOfMaterial(hotPicBean)
                                                // Guards against an item not found in the adapter;
                                                // running onPageSelected again with its index
                                                // refreshes the lock badge and buttons for the now
                                                // unlocked item.
                                                if (position >= 0 && position < rvAdapter.itemCount) {
                                                    rvAdapter.notifyItemChanged(position)
                                                    pageChangeCallback.onPageSelected(position)
                                                }

                                                // 广播解锁事件
                                                Bus.postEvent(
                                                    "event_type_unlock",
                                                    hotPicBean
                                                )
                                            }
                                            mediationMgr.removeListener(this)
                                        }
                                    }
                                })
                        } else {
                            checkOrDownloadMaterial(it, hotPicBean)
                        }

                        // Preloads the next reward ad whether or not one was just shown.
                        mediationMgr.requestAdAsync("page_ad_picture_photo", "material_button_click")
                    } else {
                        checkOrDownloadMaterial(it, hotPicBean)
                    }
                }

            }
        }
    }

    private fun startMakePicture(materialPath: String, hotPicBean: HotPicBean) {

        // Clears the tap guard at once so the next make can start without waiting for resetState.
        TemplateStats.makeStart("template")
        downloadLocalMaterialState = false
        funStartMakePicture = {
            MakePictureActivity.start(
                this, materialPath, hotPicBean, it,
                "template"
            )
        }
        // Opens the single photo picker; its result drives the chain set up in onCreate.
        launcherSelectPhoto.launch(0)
    }

    /**
     * 检查本地素材，不存在则下载
     */
    private fun checkOrDownloadMaterial(url: String, hotPicBean: HotPicBean) {
        // A second call while the flag is set does nothing, so a double tap starts only one lookup
        // or download.
        if (downloadLocalMaterialState) return
        downloadLocalMaterialState = true
        // Clears the guard after 500 ms even if the lookup or download is still running.
        resetState()
        lifecycleScope.launch {
            // Suspending lookup in lifecycleScope, cancelled if the activity is destroyed; a
            // non-null path skips the network download.
            val localPath = viewModel.getLocalMaterialPath(applicationContext, url)
            // 素材存在，开始制作
            localPath?.let {
                startMakePicture(it, hotPicBean)
            } ?: run {
                downLoadMaterial(url, hotPicBean)
            }
        }
    }

    /**
     * 下载素材，从网络
     */
    private fun downLoadMaterial(url: String, hotPicBean: HotPicBean) {
        //下载开始，显示动画
        findViewById<LottieAnimationView>(R.id.lottieView).visible()
        // The animation stays until finishDownload hides it on failure or onStop hides it.
        findViewById<LottieAnimationView>(R.id.lottieView).playAnimation()
        val downloadStartTime = System.currentTimeMillis()

        // Each value the returned LiveData emits while the activity is started calls
        // onDownloadComplete; null means the download failed.
        viewModel.downloadMaterial(applicationContext, url).observe(this) {
            onDownloadComplete(downloadStartTime, hotPicBean, it)
        }
    }

    private fun onDownloadComplete(
        downloadStartTime: Long,
        hotPicBean: HotPicBean,
        localPath: String?
    ) {
        // The animation must run at least one full cycle: with a 1200 ms animation and a 300 ms
        // download, the finish waits another 900 ms.
        val downloadDuration = System.currentTimeMillis() - downloadStartTime
        // 动画至少播放一个完整周期
        findViewById<LottieAnimationView>(R.id.lottieView).duration.let {
            if (downloadDuration < it) {
                lifecycleScope.launch {
                    delay(it - downloadDuration)
                    finishDownload(localPath, hotPicBean)
                }
            } else {
                finishDownload(localPath, hotPicBean)
            }
        }
    }

    private fun finishDownload(localPath: String?, hotPicBean: HotPicBean) {
        // On success the picker opens first, then the local path is stored on the bean and saved
        // so the next lookup can find it.
        localPath?.let {
            startMakePicture(it, hotPicBean)
            // 保存配置
            hotPicBean.localUrlPath = it
            viewModel.saveMaterial(hotPicBean)

        } ?: run {
            //下载失败，停止动画
            findViewById<LottieAnimationView>(R.id.lottieView).cancelAnimation()
            findViewById<LottieAnimationView>(R.id.lottieView).gone()
            ToastUtils2.toast(R.string.download_failed)
        }
    }

    private fun resetState() {
        //防重复点击，500毫秒后才可再次点击
        lifecycleScope.launch {
            delay(500)
            downloadLocalMaterialState = false
        }
    }

    /**
     * Keeps the views below the pager in step with the selected page. The ll_lock condition is
     * true on the ad page, for items without a badge, or for unlocked ones. For a locked item with
     * a badge on a normal page it is false, while image_same is shown.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val item = rvAdapter.getMaterial(position)
            val isAdPosition = position == rvAdapter.adPosition
            // A null item, such as an empty index, gives a null pic_id to isUnlocked.
            val bean = item as HotPicBean?
            val isUnlock = UnlockManager.isUnlocked(bean?.pic_id)

            // 更新锁定状态
            findViewById<LinearLayout>(R.id.ll_lock).visibleOrGone(
                isAdPosition || item?.showBadge() != true || isUnlock
            )
            // 根据当前位置是否为广告位切换按钮显示
            findViewById<LinearLayout>(R.id.fl_button).visibleOrGone(isAdPosition)
            findViewById<TextView>(R.id.tvDownloadSize).visibleOrGone(isAdPosition)
            findViewById<ImageView>(R.id.image_same).visibleIf(item?.showBadge() == true && !isUnlock)
            // 获取素材文件大小
            bean?.pic_url?.let { viewModel.loadMaterialSize(it) }

            // MaterialStats: 上报预览滑动
            if (item is HotPicBean) {
                MaterialStats.slide(
                    item.group_name,
                    item.pic_id,
                    item.lock,
                    if (!UnlockManager.isUnlocked(item.pic_id)) 1 else 0,
                    if (UnlockManager.isUnlocked(item.pic_id)) 1 else 0
                )
            }
        }
    }


    // ==================== 广告相关 ====================
    private var isReward = false
    /**
     * Fetched once when the activity is created and used for both the unlock ads and the slide ad.
     */
    private val mediationMgr: IMediationMgr = AdRequestHelper.getMediationMgr()
    override fun requestAd() {
        // Ties adListener to this activity's lifecycle; it reacts only to the "view_ad_slide" key,
        // and the unlock listener handles its own key.
        mediationMgr.addLifecycleListener(adListener, this)
    }

    override fun releaseAd() {}

    private val adListener = object : SimpleMediationMgrListener() {
        override fun onAdClosed(iMediationConfig: IMediationConfig, tag: Any?) {
            // 只处理滑动广告位的关闭，不干扰解锁逻辑
            if (iMediationConfig.adKey == "view_ad_slide") {
                // Closing the slide ad clears the ad slot; a full data refresh then makes the
                // adapter drop the ad page.
                rvAdapter.adPosition = -1
                rvAdapter.notifyDataSetChanged()
            }
        }

        override fun onAdImpression(iMediationConfig: IMediationConfig, tag: Any?) {
            if (iMediationConfig.adKey == "view_ad_slide") {
                AdRequestHelper.getMediationMgr().postEvent("impression")
            }
        }

        override fun onAdLoaded(iMediationConfig: IMediationConfig, tag: Any?) {
            if (iMediationConfig.adKey == "view_ad_slide") {
                // A newly loaded slide ad either adds an ad page or refreshes the one already
                // shown.
                refreshAd()
            }
        }

    }

    /**
     * 刷新广告位
     */
    private fun refreshAd() {
        // The new slot is based on initialPosition, not the page now shown. It is accepted from 0
        // to size inclusive, so for 5 items slot 5 adds the ad after the last page. A -1 from
        // findAdPosition when the ad is not loaded is dropped here. If a slot already exists, only
        // the ad view is refreshed.
        val currentAdPosition: Int = rvAdapter.adPosition
        val groups = rvAdapter.datas
        if (currentAdPosition == -1) {
            val adPos = findAdPosition(groups)
            // 位置无效则不处理
            if (adPos < 0 || adPos >= groups.size + 1) {
                return
            }
            rvAdapter.adPosition = adPos
            rvAdapter.notifyItemInserted(rvAdapter.adPosition)
        } else {
            rvAdapter.refreshAdView()
        }
    }
}
