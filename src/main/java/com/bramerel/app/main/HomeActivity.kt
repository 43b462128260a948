/*
 * Home screen that hosts MainFragment and runs the back-key exit flow. On back, a detention dialog
 * with a hot picture may appear, at most once per five minutes. Otherwise a second press within
 * 1200 ms exits, showing an exit ad when one is available. Both onCreate and onNewIntent forward a
 * "pull_baidu" scene click to the screen-notification data bean and reset HomeStateManager to its
 * default state. requestAd asks for a half-screen video ad and requests another after each
 * impression.
 */
package com.bramerel.app.main

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.RelativeLayout
import cm.lib.utils.UtilsSp
import cm.logic.CMLogicFactory
import cm.logic.core.splash.ISplashMgr
import cm.scene2.core.CMSceneFactory
import cm.scene2.core.newsnotification.IScreenNotificationMgr
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgr
import com.bramerel.app.AdInterface
import com.bramerel.app.R
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.log.LogHelper
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.dialog.DetentionDialog
import com.bramerel.app.manager.HomeStateManager
import com.bramerel.app.utils.AdRequestHelper
import com.bramerel.app.utils.ToastUtils2

class HomeActivity : BaseActivity(R.layout.activity_home), AdInterface {
    private var mainFragment: MainFragment? = null

    /**
     * Time of the last single back press, and 0 before the first one.
     */
    private var lastExitClickTime = 0L

    private var exitListener: SimpleMediationMgrListener? = null

    private val mediationMgr: IMediationMgr = AdRequestHelper.getMediationMgr()

    private var shouldShowVideoAd = true

    private val mediationMgrListener = object : SimpleMediationMgrListener() {
        override fun onAdImpression(iMediationConfig: IMediationConfig, tag: Any?) {
            super.onAdImpression(iMediationConfig, tag)
            if (iMediationConfig.adKey == "page_ad_video_half") {
                shouldShowVideoAd = false
                // Another ad with the same key is requested after each impression, tagged
                // "impression" instead of "picture_create".
                mediationMgr.requestAdAsync("page_ad_video_half", "impression")
            }
        }
    }

    var screenNotificationMgr = CMSceneFactory.getInstance().createInstance(IScreenNotificationMgr::class.java)

    /**
     * 300,000 ms, or five minutes.
     */
    private val protectTime = 1000 * 60 * 5

    private val detentionDialogProtectKey = "detention_dialog_protect"

    /**
     * Returns true and stores the current time only when more than protectTime has passed since
     * the stored time. With nothing stored, lastTime is 0 and the first call passes. Example:
     * stored 1,000,000 and now 1,200,000 gives 200,000, which is not above 300,000, so it returns
     * false. The time is stored before the caller checks for a picture, so a missing picture still
     * uses up the window.
     */
    private fun canShowDetentionDialog(): Boolean {
        val lastTime = UtilsSp.getLong(detentionDialogProtectKey, 0)
        val current = System.currentTimeMillis()
        val time = current - lastTime
        return if (time > protectTime) {
            UtilsSp.putLong(detentionDialogProtectKey, current)
            true
        } else {
            false
        }
    }

    private fun handleBaiDuClick() {
        if ("pull_baidu" == intent?.getStringExtra("scene")) {
            val dataBean = screenNotificationMgr.getDataBean() ?: return
            // A new, unattached RelativeLayout is passed as the view for the click.
            dataBean.handleClick(RelativeLayout(this))
        }
    }

    private fun initView() {
        val fragment = MainFragment().also { this.mainFragment = it }
        // replace removes any fragment already in home_fragment, so only this MainFragment is
        // kept.
        supportFragmentManager.beginTransaction().replace(R.id.home_fragment, fragment).commit()

        handleBaiDuClick()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()

        // Runs after initView, so the default state is set once the fragment transaction is
        // queued.
        HomeStateManager.getInstance().getStateData().value = HomeStateManager.getDefaultState()
    }

    override fun onDestroy() {
        HomeStateManager.getInstance().release()
        super.onDestroy()
        val mgr = AdRequestHelper.getMediationMgr()
        // exitListener is still null here when no exit ad was shown.
        mgr.removeListener(exitListener)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canShowDetentionDialog()) {
                val bean: HotPicBean? = mainFragment?.getHotRecommendFragment()?.getDetentionPic()
                if (bean != null) {
                    DetentionDialog(this, bean).show(true, false)
                    return true
                }
            }

            val now = System.currentTimeMillis()
            // Example: a press at 5,000 ms stores the time and shows the tip. A press at 6,000
            // (1,000 apart) exits, while one at 6,300 (1,300 apart) shows the tip again.
            if (now - lastExitClickTime <= 1200) {
                LogHelper.logExit("again")
                val mgr = CMLogicFactory.getInstance().createInstance(ISplashMgr::class.java)
                // When the exit ad is shown, the splash time reset waits for the close of
                // page_ad_exit, and the listener then removes itself. When no ad is shown, the
                // reset happens at once. finish() runs in both cases.
                val exitAd = AdRequestHelper.getMediationMgr().showAdPage(this, "page_ad_exit", "main")
                if (exitAd) AdRequestHelper.useMediationMgr {
                    exitListener = object : SimpleMediationMgrListener() {
                        override fun onAdClosed(iMediationConfig: IMediationConfig, tag: Any?) {
                            if (iMediationConfig.adKey == "page_ad_exit") {
                                mgr.setTime(0)
                                this@useMediationMgr.removeListener(this)
                            }
                        }
                    }
                    // The listener is also kept in exitListener so onDestroy can remove it.
                    addListener(this@HomeActivity, exitListener)
                } else mgr.setTime(0)

                finish()
            } else {
                lastExitClickTime = now
                ToastUtils2.showToast(R.string.exit_app_tip, 0, 1, null)
                LogHelper.logExit("once")
            }

            // Every back press is consumed here and never reaches super.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent must come before handleBaiDuClick, which reads the scene from getIntent().
        setIntent(intent)
        handleBaiDuClick()
        HomeStateManager.getInstance().getStateData().value = HomeStateManager.getDefaultState()
    }

    override fun requestAd() {
        // Each call adds the listener again before making the request.
        mediationMgr.addListener(this, mediationMgrListener)
        mediationMgr.requestAdAsync("page_ad_video_half", "picture_create")
    }

    override fun stopAd() {

    }

    override fun releaseAd() {

    }
}
