/*
 * Runs a coin-earning screen with a header counter, a task list inside a bottom sheet, and the
 * user's nickname and avatar. init builds the views first and then registers listeners with the
 * task, account and tab managers; each listener is tied to this fragment. Task results fill the
 * adapter and drive the header counter. A triggered task claims its reward through RewardReceiver
 * and then refreshes the tasks. onResume retries loads that failed, refreshes a full work counter,
 * and offers the new-user reward while WeChat is unbound.
 */
package cm.largeboard.main.money

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import cm.largeboard.R
import cm.largeboard.bean.TaskBean
import app.core.AppFactory
import app.user.AccountObserver
import cm.largeboard.core.account.IAccountMgr
import cm.largeboard.core.ad.IAdMgr
import cm.largeboard.core.charge.Type
import app.reward.RewardReceiver
import app.tab.TabListener
import app.tab.TabManager
import cm.largeboard.core.task.ITaskListener
import cm.largeboard.core.task.ITaskMgr
import cm.largeboard.databinding.FragmentMoneyBinding
import cm.largeboard.log.TaskLog
import cm.largeboard.main.money.alert.NewUserAlert
import cm.largeboard.main.money.alert.TaskAlert
import cm.largeboard.main.search.SearchActivity
import cm.largeboard.main.setting.BindWechatActivity
import cm.largeboard.main.setting.SettingMoneyActivity
import app.tab2.TabRegistry
import cm.largeboard.middle.TabType
import cm.largeboard.utils.dp2px
import cm.largeboard.utils.stringOf
import cm.largeboard.utils.toast
import cm.largeboard.utils.visibleOrGone
import cm.lib.utils.Bus
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.model.base.base.BaseFragment

class MoneyFragment : BaseFragment<FragmentMoneyBinding>() {
    private val taskMgr by lazy { AppFactory.getInstance().createInstance(ITaskMgr::class.java) }
    private val accountMgr by lazy { AppFactory.getInstance().createInstance(IAccountMgr::class.java) }
    private val taskAdapter by lazy { TaskAdapter() }
    /**
     * Set by onRequestFailed and cleared by onResume, which re-requests tasks and balance once per
     * failure.
     */
    private var isRequestDataFailed = false

    private fun initListener() {
        taskMgr.addListener(this, object : ITaskListener {
            override fun onTasksLoaded(data: List<TaskBean>) {
                taskAdapter.replaceAll(data)
            }

            override fun onTaskUpdated(data: TaskBean) {
                val needTake = data.isNeedTake
                val header = viewBinding.headerView
                // A null or non-numeric task_prize falls back to 500, so "abc" gives a target of
                // 500.
                header.targetCount = data.task_prize?.toIntOrNull() ?: 500
                if (needTake) {
                    header.countNum = data.task_prize_available ?: 0
                    // Counting starts only while the count is below the target, so a header that
                    // is already full stays stopped.
                    if (header.count < header.targetCount) {
                        header.start()
                    }
                } else {
                    header.countNum = 0
                    header.stop()
                }
                header.canClick = needTake
                // The rotating tip is visible exactly when there is nothing to take, and the
                // header is clickable only when there is.
                viewBinding.popTextView.visibleOrGone(!needTake)
            }

            override fun onRequestFailed(failed: Boolean) {
                // The failed argument is ignored; any call marks a retry for the next resume.
                isRequestDataFailed = true
            }

            override fun onTaskTrigger(data: TaskBean) {
                RewardReceiver.create().receiveReward(
                    this@MoneyFragment,
                    Type.TASK,
                    data.coin_subtype ?: 0,
                    0,
                    data.id ?: 0,
                ) { success, coin, _ ->
                    if (success) {
                        // use_times is incremented before logging; a null use_times logs null.
                        data.coin_subtype?.let { TaskLog.taskComplete(it, data.use_times?.plus(1)) }
                        toast("恭喜获得${coin}金币")
                        // Subtype 1 refreshes only the work task and then offers a random task;
                        // every other subtype refreshes the whole list.
                        if (data.coin_subtype == 1) {
                            taskMgr.refreshWorkTask()
                            showRandomTaskDialog()
                        } else {
                            taskMgr.refreshTasks()
                        }
                    }
                }
            }
        })
        // The listener is added before this request is made.
        taskMgr.requestTasks(true)
        accountMgr.addListener(this, object : AccountObserver {
            override fun onCoinChanged(coin: Long, money: String) {
                // The Long coin count is narrowed with toInt, so values beyond Int range wrap.
                viewBinding.headerView.updateCoin(coin.toInt())
            }

            override fun onAccountBound(nickname: String?, iconUrl: String?) {
                viewBinding.tvNickname.text = if (nickname.isNullOrEmpty()) stringOf(R.string.unlogin) else nickname
                if (iconUrl.isNullOrEmpty()) {
                    viewBinding.ivAvatar.setImageResource(R.drawable.touxiang)
                } else {
                    Glide.with(this@MoneyFragment).load(iconUrl).dontAnimate()
                        .circleCrop().into(viewBinding.ivAvatar)
                }
            }
        })
        accountMgr.asyncGetAccountAddBalance()
        // Every tab selection re-fetches the balance, whatever the index.
        AppFactory.getInstance().createInstance(TabManager::class.java).addListener(this, object : TabListener {
            override fun onTabSelected(index: Int) {
                accountMgr.asyncGetAccountAddBalance()
            }
        })
    }

    private fun initView() {
        val scrollView = viewBinding.scrollView
        // Posted so that measuredHeight is set after layout. For a root of 2000 px, a header of
        // 600 px and dp2px(10) = 30, peekHeight is 1430 and the sheet height is 1600.
        scrollView.post {
            val layoutParams = scrollView.layoutParams as CoordinatorLayout.LayoutParams
            @Suppress("UNCHECKED_CAST") val behavior =
                layoutParams.behavior as BottomSheetBehavior<View>?
            behavior?.peekHeight =
                viewBinding.root.measuredHeight - viewBinding.headerView.measuredHeight + dp2px(10)
            layoutParams.height = (viewBinding.root.measuredHeight * 0.8f).toInt()
        }
        viewBinding.run{
            popTextView.setArray(resources.getStringArray(R.array.array_gold_tip))
            popTextView.startPopup()
            ivSetting.setOnClickListener {
                context?.apply { SettingMoneyActivity.start(this) }
            }
            ivAvatar.setOnClickListener {
                startToBindPage()
            }
            tvNickname.setOnClickListener {
                startToBindPage()
            }
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = taskAdapter
            taskAdapter.setOnTaskClickListener {
                taskOnClick(it)
            }
            viewBinding.headerView.apply {
                setOnCashBarClickListener {
                    WithdrawActivity.start(context)
                }
                setOnDoWorkClickListener {
                    // A full counter triggers task 1 and resets countNum to 0. A counter that is
                    // not full offers a random task instead.
                    if (count >= targetCount) {
                        taskMgr.triggerTask(1)
                        countNum = 0
                        TaskLog.doWorkClick(taskMgr.getWorkTask()?.use_times ?: 0)
                    } else {
                        showRandomTaskDialog()
                    }
                }
            }
        }
    }
    private fun taskOnClick(task : TaskBean){
        // A task with a null subtype is ignored entirely, with no log and no click recorded.
        val subType = task.coin_subtype ?:return
        TaskLog.taskClick(subType)
        taskMgr.clickTask(subType)
        // Subtype 2 switches to the news tab over the bus, 3 opens search, 5 plays a reward video;
        // any other subtype is only logged and reported as clicked.
        if (subType == 2) {
            Bus.postEvent(
                "event_change_tab",
                TabRegistry.getTabIndex(TabType.news),
            )
        } else if (subType == 3) {
            SearchActivity.start(context ?: return)
        } else if (subType == 5) {
            // Assumes the host activity is an AppCompatActivity; the task is triggered only when
            // the callback reports true.
            AppFactory.getInstance().createInstance(IAdMgr::class.java).showRewardVideo(
                activity as AppCompatActivity,
                "page_ad_reward_video",
                "reward_click",
                "task",
                true,
            ) {
                if (it) {   //看完广告的回调
                    taskMgr.triggerTask(subType)
                }
            }
        }
    }

    private fun startToBindPage(){
        // Users already bound to WeChat get no log and no navigation.
        if (!accountMgr.isBindWeChat()) {

            TaskLog.bindClick()

            BindWechatActivity.start(context ?: return)
        }
    }

    override fun initViewBinding(inflater: LayoutInflater): FragmentMoneyBinding = FragmentMoneyBinding.inflate(inflater)

    fun showRandomTaskDialog() {
        // Shows nothing when no random task is available. The first lambda reopens this method for
        // another random task, and the last lambda runs the normal click path for the shown task.
        val task = taskMgr.getRandomTask() ?: return
        val dialog = TaskAlert(
            activity as AppCompatActivity,
            task,
            { showRandomTaskDialog() },
        ) {
            taskOnClick(task)
        }
        dialog.show()
    }

    override fun init() {
        initView()
        initListener()
    }

    /**
     * Stops the header counter and the tip popup so that neither keeps running after the views are
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding.apply {
            headerView.stop()
            popTextView.stopPopup()
        }
    }

    override fun onResume() {
        super.onResume()
        // A full counter on an enabled task 1 triggers a work-task refresh on every resume.
        if (taskMgr.isTaskEnabled(1) && viewBinding.headerView.isCountFull()
        ) {
            taskMgr.refreshWorkTask()
        }
        if (isRequestDataFailed) {
            isRequestDataFailed = false
            taskMgr.requestTasks(true)
            accountMgr.asyncGetAccountAddBalance()
        }

        // While WeChat is unbound, each resume asks RewardReceiver for the new-user reward with
        // subtype 3. The alert appears only when that request succeeds.
        if (!accountMgr.isBindWeChat()) {
            RewardReceiver.create().receiveReward(
                this,
                Type.NEW_USER_TYPE,
                3,
                0,
                0
            ) { success, _, _ ->
                if (success) {
                    NewUserAlert(
                        activity as AppCompatActivity
                    ).show()
                }
            }
        }
    }
}
