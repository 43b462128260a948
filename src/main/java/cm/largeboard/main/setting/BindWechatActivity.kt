/*
 * Shows a full-screen prompt to bind WeChat. It makes the status bar transparent and turns the
 * light status bar style off. It registers a TabManager listener that finishes the page when a tab
 * is selected, and its button asks TabManager to open the second tab. Callers launch it through
 * start.
 */
package cm.largeboard.main.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import app.core.AppFactory
import app.common.util.WindowHelper
import app.tab.TabListener
import app.tab.TabManager
import cm.largeboard.databinding.ActivityBindWechatBinding
import com.model.base.base.BaseActivity

class BindWechatActivity : BaseActivity<ActivityBindWechatBinding>() {

    override fun initViewBinding(inflater: LayoutInflater): ActivityBindWechatBinding {
        return ActivityBindWechatBinding.inflate(inflater)
    }

    override fun init() {
        // transparent status bar, light status bar off
        WindowHelper.setStatusBarColor(this, Color.TRANSPARENT)
        WindowHelper.setLightStatusBar(this, false)
        // listen to tab
        val tabMgr = AppFactory.getInstance().createInstance(TabManager::class.java)
        // The listener is registered with this activity as owner, and any tab selection it reports
        // closes this page.
        tabMgr.addListener(this, object : TabListener {
            override fun onTabSelected(index: Int) {
                finish()
            }
        })
        // bind wechat
        viewBinding.btnBindWechat.setOnClickListener { tabMgr.openTab(this, TabManager.TAB_SECOND) }
    }

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, BindWechatActivity::class.java)
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
