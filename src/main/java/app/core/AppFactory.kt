/*
 * Builds the service registry the app resolves its interfaces through. On construction it fills
 * the inherited mCMFactoryInterfaceMap, mapping each service interface to the implementation class
 * registered for it, and registers a navigation route for one fragment. The single instance is
 * created in the companion object, so every registration runs once, when the class is first
 * loaded. The Application must be assigned to application from outside before getApplication, or
 * anything that relies on it, is called.
 */
package app.core

import android.app.Application
import app.main.core.learning.LearningService
import app.main.core.learning.LearningServiceImpl
import app.main.core.news.NewsService
import app.main.core.news.NewsServiceImpl
import app.main.core.pay.PayService
import app.main.core.pay.PayServiceImpl
import app.reward.RewardManager
import app.main.core.setting.SettingService
import app.main.core.share.ShareService
import app.main.core.share.ShareServiceImpl
import app.tab.TabManager
import app.main.core.tablist.TabListService
import app.main.core.tablist.TabListServiceImpl
import app.photo.PhotoFragment
import app.usage.PageController
import app.usage.PageUsageTracker
import cm.largeboard.core.withdraw.MineWithdrawService
import cm.largeboard.core.account.AccountMgr
import cm.largeboard.core.account.IAccountMgr
import cm.largeboard.core.ad.IAdMgr
import cm.largeboard.core.bind.BindMgr
import cm.largeboard.core.hotlist.HotListMgr
import cm.largeboard.core.hotlist.IHotListMgr
import cm.largeboard.core.charge.ChargeMgrImpl
import cm.largeboard.core.rewardad.RewardAdMgr
import cm.largeboard.core.setting.SettingMgr
import cm.largeboard.core.task.ITaskMgr
import cm.largeboard.core.task.TaskMgrImpl
import cm.largeboard.core.withdraw.WithdrawMgrImpl
import cm.lib.core.im.CMFactory
import cm.lib.core.`in`.ICMObj
import cm.lib.utils.registerRoute
import ext.media.image.loader.core.ImageLoader
import ext.media.image.loader.core.ImageLoaderImpl
import java.util.HashMap

class AppFactory : CMFactory() {

    /**
     * Assigned from outside after construction. Reading it before then throws
     * UninitializedPropertyAccessException, which also affects ApiUrls.getDeviceId and the link
     * handlers in PermissionDialogText.
     */
    lateinit var application: Application

    companion object {
        private val INSTANCE = AppFactory()

        fun getInstance(): AppFactory = INSTANCE

        fun getApplication(): Application = getInstance().application
    }

    init {
        // The map has to exist before the registration calls below write into it. A second
        // registration for the same interface would replace the first, because a HashMap keeps one
        // entry per key.
        mCMFactoryInterfaceMap = HashMap()
        registerImplementations(TabListService::class.java, TabListServiceImpl::class.java)
        registerImplementations(SettingService::class.java, SettingMgr::class.java)
        registerImplementations(TabManager::class.java, BindMgr::class.java)
        registerImplementations(LearningService::class.java, LearningServiceImpl::class.java)
        registerImplementations(NewsService::class.java, NewsServiceImpl::class.java)
        registerImplementations(IAccountMgr::class.java, AccountMgr::class.java)
        registerImplementations(RewardManager::class.java, ChargeMgrImpl::class.java)
        registerImplementations(IAdMgr::class.java, RewardAdMgr::class.java)
        registerImplementations(ITaskMgr::class.java, TaskMgrImpl::class.java)
        registerImplementations(MineWithdrawService::class.java, WithdrawMgrImpl::class.java)
        registerImplementations(PayService::class.java, PayServiceImpl::class.java)
        registerImplementations(ShareService::class.java, ShareServiceImpl::class.java)
        registerImplementations(ImageLoader::class.java, ImageLoaderImpl::class.java)
        registerImplementations(PageController::class.java, PageUsageTracker::class.java)
        registerImplementations(IHotListMgr::class.java, HotListMgr::class.java)
        // The app's @Route fragments, for navigationFragment.
        registerRoute("/photo/PhotoFragment", PhotoFragment::class.java)
    }

    @SafeVarargs
    private fun <T : ICMObj> registerImplementations(iface: Class<T>, vararg implementations: Class<out T>) {
        val implArray: Array<Class<out T>?> = arrayOfNulls(implementations.size)
        System.arraycopy(implementations, 0, implArray, 0, implementations.size)
        // The cast is unchecked but succeeds because T is bounded by ICMObj, so the array created
        // here already has the runtime type the cast expects.
        val impls: Array<T?> = arrayOfNulls<ICMObj>(implArray.size) as Array<T?>
        mCMFactoryInterfaceMap[iface] = CMFactory.CMFactoryImplementMap(implArray, impls)
    }
}
