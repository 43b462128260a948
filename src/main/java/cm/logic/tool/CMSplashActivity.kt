/*
 * Runs the splash screen: it shows the policy dialog, requests runtime permissions, requests and
 * shows a splash ad, and then calls the subclass's goToMain. onCreate registers for mediation
 * events and requests the ad once init is done. Separately, requestPolicy leads to
 * requestPermission and then onPermissionResult. While either dialog is pending, the flags
 * mIsShowingPolicy and mIsRequestingPermission block ad display and failure-driven jumps.
 * mCanJumpImmediately delays any jump until the activity is resumed, and the subclass supplies the
 * ad container, dialog texts, permission list and navigation.
 */
package cm.logic.tool

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.TextUtils
import android.view.ViewGroup
import cm.lib.CMLibFactory
import cm.lib.core.`in`.ICMTimer
import cm.lib.core.`in`.ICMWakeMgr
import cm.lib.tool.CMBaseActivity
import cm.lib.utils.UtilsEnv
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsMMkv
import cm.lib.utils.UtilsPermissions
import cm.lib.utils.getMediationMgr
import cm.logic.CMLogicFactory
import cm.logic.core.config.`in`.IConfigMgr
import cm.logic.core.init.`in`.IInitMgr
import cm.logic.core.init.`in`.IInitMgrListener
import cm.logic.utils.UtilsMgr
import cm.logic.utils.UtilsPermission
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgr
import cm.tt.cmmediationchina.core.`in`.IMediationMgrListener
import g.d.a.d.IStartupMgr
import g.d.b.ImeiLog

abstract class CMSplashActivity : CMBaseActivity(), IMediationMgrListener {
    companion object {
        const val VALUE_STRING_EXTRA_FROM = "from"
    }

    /**
     * Set true by onResume and cleared by onPause. jumpWhenCanClick also sets it while paused, so
     * the next onResume performs the pending jump.
     */
    private var mCanJumpImmediately = false
    /**
     * Ensures startTimer arms the timer at most once, even when several splash ads load.
     */
    var hasTimerStart = false
    /**
     * Holds the result of showAdView. Once true, later calls to showSplashAd return early.
     */
    private var mHasShow = false
    private var mTimer: ICMTimer = CMLibFactory.getInstance().createInstance(ICMTimer::class.java)
    private var mIMediationMgr: IMediationMgr = getMediationMgr()
    /**
     * Set on the splash ad's impression. After that, a failure report no longer triggers a jump,
     * because the ad is already on screen.
     */
    private var mHasImpression = false
    var from: String = ""
    var scene: String = ""
    var isShowPolicyAlert: Boolean = true

    /**
     * Posted to the decor view so the ad is attached after the current layout pass. A new splash
     * request is then started for the same key.
     */
    private val mRunnable = Runnable {
        mHasShow = mIMediationMgr.showAdView(getSplashAdKey(), getSplashAdContainer())
        requestSplashAd()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tag = "splash"
        UtilsLog.log(tag, "create", null)
        UtilsLog.aliveLog(tag, null)
        // A missing or empty type extra is reported as "icon".
        from = intent.getStringExtra("intent_extra_type") ?: ""
        scene = intent.getStringExtra("intent_extra_scene") ?: ""
        if (TextUtils.isEmpty(from)) {
            from = "icon"
        }
        if (!TextUtils.isEmpty(scene)) {
            UtilsLog.aliveStart(from, scene)
        } else {
            UtilsLog.aliveStart(from)
        }
        UtilsPermission.setPermissionDialogShowing(false)


        // Paired with removeListener in finish, so callbacks stop once the activity finishes.
        mIMediationMgr.addListener(this, this)
        CMLibFactory.getInstance().createInstance(ICMWakeMgr::class.java).setWakeType("icon", "")

        val initMgr = CMLogicFactory.getInstance().createInstance(IInitMgr::class.java)
        // If init has not finished, both ad requests wait for onInitComplete instead of running
        // now.
        if (initMgr.hasInit()) {
            requestSplashAd()
            requestAd()
        } else {
            initMgr.addListener(this, object : IInitMgrListener {
                override fun onInitComplete() {
                    requestSplashAd()
                    requestAd()
                }
            })
        }

        // Read once here, so a subclass must change it before calling super.onCreate. When false,
        // neither dialog runs from here, and mIsRequestingPermission keeps its initial true value
        // until onPermissionResult or onSplashPermissionGet clears it.
        if (isShowPolicyAlert) {
            requestPolicy()
        }

    }

    abstract fun requestAd()


    override fun onAdFailed(iMediationConfig: IMediationConfig, nCode: Int, tag: Any?) {
        // Only failures for the splash key count. A failure is ignored once the ad has made an
        // impression or while the permission or policy flow is pending.
        if (TextUtils.equals(getSplashAdKey(), iMediationConfig.getAdKey()) && !mHasImpression && !mIsRequestingPermission && !mIsShowingPolicy) {
            jumpWhenCanClick()
        }
    }

    /**
     * Stops the timer and unregisters from mediation after the base finish.
     */
    override fun finish() {
        super.finish()
        mTimer.stop()
        mIMediationMgr.removeListener(this)
    }

    override fun onAdClicked(iMediationConfig: IMediationConfig, tag: Any?) {

    }

    override fun onAdComplete(iMediationConfig: IMediationConfig, tag: Any?) {

    }

    /**
     * A load only asks to show the ad. showSplashAd still checks the show and dialog flags.
     */
    override fun onAdLoaded(iMediationConfig: IMediationConfig, tag: Any?) {
        if (TextUtils.equals(getSplashAdKey(), iMediationConfig.getAdKey())) {
            showSplashAd()
        }
    }

    override fun onAdImpression(iMediationConfig: IMediationConfig, tag: Any?) {
        if (TextUtils.equals(getSplashAdKey(), iMediationConfig.getAdKey())) {
            mHasImpression = true
            // Stopping the timer leaves navigation to onAdClosed once the ad is on screen.
            mTimer.stop()
        }
    }

    /**
     * Starts true so that no ad shows, and no failure jump happens, before the permission flow
     * reports a result.
     */
    var mIsRequestingPermission: Boolean = true
    var mIsShowingPolicy = false


    override fun onAdClosed(iMediationConfig: IMediationConfig, tag: Any?) {
        if (TextUtils.equals(iMediationConfig.getAdKey(), getSplashAdKey())) {
            jumpWhenCanClick()
        }
    }

    // Back presses are ignored on the splash screen.
    override fun onBackPressed() {

    }

    /**
     * Fallback navigation. With the default getDelayTime of 2000, if no impression stops the timer
     * within 2000 ms, jump runs and goes to main.
     */
    private fun startTimer() {
        if (hasTimerStart) {
            return
        }
        hasTimerStart = true
        mTimer.start(getDelayTime(), 0, {
            jump()
        })
    }

    /**
     * Stops the timer first, so a timer callback cannot call goToMain a second time after an
     * ad-driven jump.
     */
    private fun jump() {
        mTimer.stop()
        goToMain()
    }

    // Jumps right away while resumed; otherwise the jump happens on the next resume.
    private fun jumpWhenCanClick() {
        // Example: the ad closes while the activity is paused. The flag is false, so it becomes
        // true, and the next onResume sees true and jumps.
        if (mCanJumpImmediately) {
            jump()
        } else {
            mCanJumpImmediately = true
        }
    }

    private fun requestSplashAd() {
        mIMediationMgr.requestAdAsync(getSplashAdKey(), getSplashRequestScene())
    }

    /**
     * Returns early once an ad has been shown or while a dialog is pending. A load during that
     * time therefore does not display the ad.
     */
    open fun showSplashAd() {
        if (mHasShow || mIsRequestingPermission || mIsShowingPolicy) {
            return
        }
        startTimer()
        val decorView = window.decorView
        // Removing the runnable before posting keeps only one pending show, even if two loads
        // arrive before it runs.
        decorView.removeCallbacks(mRunnable)
        decorView.post(mRunnable)
    }

    override fun onResume() {
        super.onResume()
        // True here only if jumpWhenCanClick ran while paused, because onPause clears the flag.
        if (mCanJumpImmediately) {
            jumpWhenCanClick()
        }
        mCanJumpImmediately = true
    }

    override fun onPause() {
        super.onPause()
        mCanJumpImmediately = false
    }

    abstract fun getSplashAdContainer(): ViewGroup?


    open fun getSplashAdKey(): String {
        return "splash_ad"
    }

    open fun getSplashRequestScene(): String {
        return "splash"
    }

    open fun getDelayTime(): Long {
        return 2000
    }



    abstract fun goToMain()

    open fun onSplashPermissionGet() {
        mIsRequestingPermission = false
    }

    abstract fun getPolicyDialogContent(): SpannableString
    abstract fun getPermissionDialogContent(): SpannableString

    abstract fun getPermissions(): List<String>


    abstract fun onUserAgreePolicy()

    abstract fun onUserRefusePolicy()

    /**
     * There are three outcomes. If config disables asking, the current grant state is reported. If
     * the ask limit is reached, the dialog is skipped. Otherwise the system request runs and its
     * result is reported.
     */
    open fun requestPermission() {

        val config = CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java)
        if (!config.isAskPermission()) {
            mIsRequestingPermission = false
            onPermissionResult(
                UtilsPermission.hasAllPermission(
                    getPermissions()
                )
            )
            return
        }

        val maxPermissionDialogCount = CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java).permissionAskLimit
        // A limit of 0 means no limit. Example: with a limit of 2 and a stored count of 2, no
        // request is made and the current grant state is passed on.
        if (maxPermissionDialogCount != 0) {
            if (getSplashPermissionCount() >= maxPermissionDialogCount) {
                mIsRequestingPermission = false
                val result =
                    UtilsPermission.hasAllPermission(getPermissions())
                onPermissionResult(result)
                return
            }
        }
        mIsRequestingPermission = true
        if (getPermissions().contains(Manifest.permission.READ_PHONE_STATE)) {
            ImeiLog.log("request", "", "splash")
        }
        // The counter is raised before the request, so every attempt counts whatever the user
        // answers.
        addSplashPermissionCount()
        UtilsPermissions.requestPermission(this, getPermissions()) { granted, grantedList, deniedList ->

            if (UtilsPermissions.hasPermission(
                    this,
                    Manifest.permission.READ_PHONE_STATE
                )
            ) {
                ImeiLog.log("get", UtilsEnv.getIMEI(this), "splash")
            } else {
                ImeiLog.log("denied", UtilsEnv.getIMEI(this), "splash")
            }

            onPermissionResult(granted)
        }
    }

    /**
     * The counter persists in MMKV under a fixed key, so the limit holds across launches.
     */
    private fun addSplashPermissionCount() {
        val count = UtilsMMkv.getInt("cmlogic_splash_permission_count")
        UtilsMMkv.putInt("cmlogic_splash_permission_count", count + 1)
    }

    private fun getSplashPermissionCount(): Int {
        return UtilsMMkv.getInt("cmlogic_splash_permission_count")
    }

    private fun addSplashPolicyCount() {
        val count = UtilsMMkv.getInt("cmlogic_splash_policy_count")
        UtilsMMkv.putInt("cmlogic_splash_policy_count", count + 1)
    }

    private fun getSplashPolicyCount(): Int {
        return UtilsMMkv.getInt("cmlogic_splash_policy_count")
    }

    /**
     * Clears the pending flag and routes a denial to the rationale or denied handler. It then runs
     * the config load and reachStep(6) whatever the outcome.
     */
    open fun onPermissionResult(granted: Boolean) {
        mIsRequestingPermission = false
        if (granted) {
            onSplashPermissionGet()
        } else {
            val lackedPermission = UtilsPermissions.getLackedPermissions(this, getPermissions())
            if (UtilsPermissions.canShowRationaleDialog(this, lackedPermission)) {
                onPermissionRation(lackedPermission)
            } else {
                onPermissionDenied(lackedPermission)
            }
        }
        CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java).postLoadAndRequestConfig()
        CMLogicFactory.getInstance().createInstance(IStartupMgr::class.java).reachStep(6)
    }


    /**
     * If the user already agreed, the dialog is skipped and permissions are requested directly.
     */
    open fun requestPolicy() {
        if (UtilsPermissions.hasUserAgreePolicy()) {
            onUserAgreePolicy()
            requestPermission()
            return
        } else {
            val maxPolicyDialogCount = CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java).policyShowLimit
            // A policyShowLimit of 0 means no limit. Once the stored count reaches the limit, this
            // is treated as a refusal without showing the dialog.
            if (maxPolicyDialogCount != 0) {
                if (getSplashPolicyCount() >= maxPolicyDialogCount) {
                    onUserRefusePolicy()
                    return
                }
            }
        }
        val root = window.decorView
        // The flag and counter change only when the posted block runs, so the count records
        // dialogs actually shown.
        root.post {
            mIsShowingPolicy = true
            addSplashPolicyCount()
            PolicyDialog(this, getPolicyDialogContent(), object : PolicyDialog.IPolicyDialogCallback {
                override fun onAgree() {
                    mIsShowingPolicy = false
                    requestPermission()
                    onUserAgreePolicy()
                }

                override fun onRefuse() {
                    mIsShowingPolicy = false
                    val config = UtilsMgr.getLogicMgr(IConfigMgr::class.java)
                    // Depending on config, a refusal either closes the splash or hands over to
                    // onUserRefusePolicy.
                    if (config.isQuitWhenRefuse()) {
                        finish()
                    } else {
                        onUserRefusePolicy()
                    }
                }
            }).show(true, false)
        }
    }

    /**
     * Denied and rationale cases both lead to the permission dialog and differ only in the
     * rationable flag.
     */
    open fun onPermissionDenied(permission: List<String?>?) {
        onShowPermissionDialog(false)
    }

    open fun onPermissionRation(permission: List<String?>?) {
        onShowPermissionDialog(true)
    }

    /**
     * On agree with rationable true, requestPermission runs again, which counts against the ask
     * limit. With rationable false, the app's system settings page opens instead. Refusing
     * finishes the activity.
     */
    open fun onShowPermissionDialog(rationable: Boolean) {
        PermissionDialog(this, getPermissionDialogContent(), object : PermissionDialog.IPermissionDialogCallback {
            override fun onAgree() {
                if (rationable) {
                    requestPermission()
                } else {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.parse("package:${this@CMSplashActivity.packageName}")
                    startActivity(intent)
                }
            }

            override fun onRefuse() {
                finish()
            }

        }).show(true, false)
    }
}
