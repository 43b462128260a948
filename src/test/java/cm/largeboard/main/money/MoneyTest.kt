/*
 * Exercises the money tab and its account, task, withdraw and reward parts against the test
 * server. The tests set the server's fields (coin, tasks, choices, exchangeRate, records,
 * wechatNickname), act through clicks or manager calls, and read those fields back. account
 * fetches the IAccountMgr from AppFactory on each read. activity builds a bare AppCompatActivity
 * to host fragments or own reward requests. dialogs lists the dialogs Robolectric has seen shown.
 * Server replies arrive asynchronously, so each step waits with waitFor before asserting, and the
 * later steps of a test rely on the coins and task uses left by earlier ones.
 */
package cm.largeboard.main.money

import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.RobolectricTest
import app.core.AppFactory
import app.databinding.ItemTaskBinding
import app.home.task.TaskBinderImpl
import app.home.task.TaskViewHolder
import app.home.task.WithdrawRecordAdapter
import app.reward.RewardManager
import app.reward.RewardReceiver
import app.tab.TabManager
import app.tab2.TabRegistry
import cm.largeboard.middle.TabType
import app.user.AccountObserver
import cm.largeboard.R
import cm.largeboard.bean.TaskBean
import cm.largeboard.bean.WithdrawRecordBean
import cm.largeboard.core.account.IAccountMgr
import cm.largeboard.core.charge.Type
import cm.largeboard.main.MainActivity
import cm.largeboard.main.money.alert.NewUserAlert
import cm.largeboard.main.money.alert.TaskAlert
import cm.largeboard.main.money.alert.WithdrawFailAlert
import cm.largeboard.main.money.alert.WithdrawSuccessAlert
import cm.largeboard.main.search.SearchActivity
import cm.largeboard.main.setting.BindWechatActivity
import cm.largeboard.view.MoneyHeaderView
import cm.lib.utils.Bus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.AppServer

class MoneyTest : RobolectricTest() {
    /**
     * This is a getter, not a stored field, so each use asks AppFactory again.
     */
    private val account get() = AppFactory.getInstance().createInstance(IAccountMgr::class.java)

    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun dialogs() = ShadowDialog.getShownDialogs()

    @Test
    fun moneyTabListsTasksAndRewardsTheWork() {
        val server = startServer()
        server.wechatNickname = "老王"
        val activity = activity()
        val fragment = MoneyFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        // Three task rows and the NewUserAlert both arrive from server replies, so they are
        // awaited together.
        waitFor { list.adapter!!.itemCount == 3 && dialogs().any { it is NewUserAlert } }
        val header = fragment.view!!.findViewById<MoneyHeaderView>(R.id.header_view)
        // The header's target count is 60 and the count is already full.
        assertEquals(60, header.targetCount)
        assertTrue(header.isCountFull())
        assertEquals("老王", fragment.view!!.findViewById<TextView>(R.id.tv_nickname).text)
        // The server has a WeChat nickname, so the account counts as bound and clicking the
        // nickname opens no bind page.
        fragment.view!!.findViewById<View>(R.id.tv_nickname).performClick()
        assertFalse("bound to WeChat: no bind page", startedActivities().any { it.component!!.className == BindWechatActivity::class.java.name })
        // The server starts at 5000 coins, and showing NewUserAlert added the 888 new-user reward.
        assertEquals("the new-user reward", 5000L + 888, server.coin)
        // The work button uses task 0 once and awards 30 coins, so the header coin becomes 5000 +
        // 888 + 30 = 5918.
        fragment.view!!.findViewById<View>(R.id.btn_do_work).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "恭喜获得30金币" && dialogs().any { it is TaskAlert } }
        assertEquals(1, server.tasks[0].used)
        waitFor { header.findViewById<TextView>(R.id.tv_coin).text == "${5000 + 888 + 30}" }
        // Builds TabRegistry's tab list before a task row asks for a tab index.
        TabRegistry.createTabProvider()
        var tab = -1
        Bus.observe(activity, "event_change_tab") { tab = it as Int }
        // Measuring and laying out the list creates the view holders that
        // findViewHolderForAdapterPosition returns.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // Row 0 is the news task. Clicking it posts event_change_tab with the news index instead
        // of starting an activity.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { tab != -1 }
        assertEquals(TabRegistry.getTabIndex(TabType.news), tab)
        // Opening an item in a freshly hosted news fragment counts as the news task, which adds 20
        // coins and one use to server task 1.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TabRegistry.createNewsFragment()).commitNow()
        val news = ArrayList<View>()
        waitFor { news.apply { activity.window.decorView.findViewsWithText(this, "第1页 第1条", 1) }.isNotEmpty() }
        news[0].performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "恭喜获得20金币" }
        assertEquals("reading news does the news task", 1, server.tasks[1].used)
        // Row 1 opens SearchActivity.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(SearchActivity::class.java.name, startedActivities().last().component!!.className)
        // Row 2 wants a reward video. No video is available here, so server task 3 keeps 0 uses.
        // waitFor { true } only lets queued work run before the check.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitFor { true }
        assertEquals("no reward video: the task stays open", 0, server.tasks[3].used)
        // Resuming the fragment again must not show NewUserAlert a second time, so the dialog
        // count must not grow.
        val shown = dialogs().size
        fragment.onResume()
        waitFor { true }
        assertEquals("the new-user reward is given once", shown, dialogs().size)
    }

    /**
     * Binds task rows and checks the progress text in the title and the button label.
     */
    @Test
    fun taskRowShowsProgressAndState() {
        // Builds a fresh row holder, binds a TaskBean to it with count and use_times, and returns
        // its binding.
        fun bind(count: Int, used: Int) = TaskViewHolder(ItemTaskBinding.inflate(LayoutInflater.from(app))).also {
            TaskBinderImpl().bind(it, TaskBean().apply { title = "看新闻"; task_count = count; use_times = used; button_txt = "+20" }, 0) {}
        }.viewBinding
        // With 1 of 3 uses, the title gains "(1/3)" and the button shows the button text followed
        // by 金币.
        bind(3, 1).run {
            assertEquals("看新闻(1/3)", tvTitle.text)
            assertEquals("+20金币", btnAction.text)
        }
        // When uses reach the count, the title loses the counter and the button shows
        // task_complete.
        bind(1, 1).run {
            assertEquals("看新闻", tvTitle.text)
            assertEquals(app.getString(R.string.task_complete), btnAction.text)
        }
    }

    /**
     * Shows that the account manager keeps what the server sends, except that an unbound reply
     * does not clear a locally stored WeChat name.
     */
    @Test
    fun accountKeepsTheServersAnswer() {
        val server = startServer()
        // Adds a zero-coin choice at the front and a 2000-coin choice at the end.
        // getMinWithdrawCoin skips the zero and returns the smallest non-zero amount, 2000.
        server.choices.add(0, AppServer.Choice(9, "0.00", 0))
        server.choices += AppServer.Choice(3, "0.20", 2000)
        server.exchangeRate = 5000
        val seen = mutableListOf<String>()
        account.addListener(object : AccountObserver {
            override fun onCoinChanged(coin: Long, money: String) { seen += "$coin $money" }
            override fun onAccountBound(nickname: String?, iconUrl: String?) { seen += "bound $nickname" }
        })
        // Before any fetch the exchange rate is 10000 and isTakeNewerRed is true. After the fetch
        // the rate is the server's 5000 and isTakeNewerRed is false.
        assertEquals("before any fetch", 10000L, account.getExchangeRate())
        assertTrue(account.isTakeNewerRed())
        account.setBindWechatName("旧名")
        account.asyncGetAccountAddBalance()
        waitFor { seen.isNotEmpty() }
        // At 5000 coins per unit, the 5000 coins fetched show as 1.00. The unbound reply adds no
        // bound event, so only one entry arrives.
        assertEquals(listOf("5000 1.00"), seen)
        assertEquals("unbound keeps the name", "旧名", account.getBindWechatName())
        assertFalse(account.isBindWeChat())
        assertFalse(account.isTakeNewerRed())
        assertEquals(5000L, account.getExchangeRate())
        assertEquals("smallest non-zero", 2000L, account.getMinWithdrawCoin())
        // Once the server has a nickname, a second fetch reports the coin again and then a bound
        // event, which makes three entries.
        server.wechatNickname = "老王"
        account.asyncGetAccountAddBalance()
        waitFor { seen.size == 3 }
        assertEquals("bound 老王", seen[2])
        assertTrue(account.isBind(2))
        assertEquals("老王", account.getBindWechatName())
    }

    /**
     * Withdraws a choice, then checks the record list and how each record row is colored.
     */
    @Test
    fun cashOutAndItsRecords() {
        val server = startServer()
        account.asyncGetAccountAddBalance()
        // The server opens at 5000 coins. The first choice costs 3000 and shows as 0.30元 with its
        // coin price.
        waitFor { account.getTotalCoin() == 5000L }
        val page = Robolectric.buildActivity(WithdrawActivity::class.java).setup().get()
        val choices = page.findViewById<LinearLayout>(R.id.ll_choices)
        assertEquals("0.30元（3000金币）", (choices.getChildAt(0) as TextView).text)
        // Choice 1 ends in WithdrawFailAlert. Choice 0 then succeeds and leaves the server 5000 -
        // 3000 = 2000 coins, which the page also shows.
        choices.getChildAt(1).performClick()
        waitFor { dialogs().any { it is WithdrawFailAlert } }
        choices.getChildAt(0).performClick()
        waitFor { dialogs().any { it is WithdrawSuccessAlert } }
        assertEquals(2000L, server.coin)
        waitFor { page.findViewById<TextView>(R.id.tv_coin).text == "2000" }
        // The record button in the success dialog opens WithdrawRecordActivity.
        dialogs().last().findViewById<View>(R.id.record_button).performClick()
        assertEquals(WithdrawRecordActivity::class.java.name, startedActivities().single().component!!.className)
        server.records += AppServer.Record("2026-12-01", "1.00", 1)
        server.records += AppServer.Record("2026-11-01", "0.30", 2, "账号异常")
        val records = Robolectric.buildActivity(WithdrawRecordActivity::class.java).setup().get()
        // Four items are expected: the header plus three records.
        waitFor { records.adapter.itemCount == 4 }
        val adapter = records.adapter
        // The header has view type 1. Record rows are created with type 0, as the holder below
        // shows.
        assertEquals("header first", 1, adapter.getItemViewType(0))
        // One holder is reused for positions 3 and then 1, so the second bind has to hide the tips
        // line that the first bind showed.
        val holder = adapter.createViewHolder(FrameLayout(app), 0)
        adapter.bindViewHolder(holder, 3)
        val row = (holder as WithdrawRecordAdapter.RecordViewHolder).binding
        assertEquals("￥0.30元", row.tvAmount.text.toString())
        assertEquals(app.getColor(R.color.withdraw_fail_color), row.tvWithdrawStatus.currentTextColor)
        assertEquals(View.VISIBLE, row.tvTips.visibility)
        // Binding again also reuses the amount text, whose first character carries a black33
        // ForegroundColorSpan.
        adapter.bindViewHolder(holder, 1)
        assertEquals(app.getColor(R.color.withdrawing_color), row.tvWithdrawStatusMiddle.currentTextColor)
        assertEquals(View.GONE, row.tvTips.visibility)
        val span = (row.tvAmount.text as android.text.Spanned).getSpans(0, 1, ForegroundColorSpan::class.java).single()
        assertEquals(app.getColor(R.color.black33), span.foregroundColor)
        // A null list gives 0 items instead of failing.
        WithdrawRecordAdapter().apply { setItems(null) }.run { assertEquals(0, itemCount) }
    }

    /**
     * The bind button opens MainActivity at tab index 1. When TabManager then selects tab 1, the
     * bind page finishes.
     */
    @Test
    fun bindPageOpensTheTabAndClosesOnSelection() {
        val page = Robolectric.buildActivity(BindWechatActivity::class.java).setup().get()
        page.findViewById<View>(R.id.btn_bind_wechat).performClick()
        val intent = startedActivities().single()
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals(1, intent.getIntExtra("main_tab_index", -1))
        AppFactory.getInstance().createInstance(TabManager::class.java).selectTab(1)
        assertTrue(page.isFinishing)
    }

    /**
     * A task reward for subtype 2 reaches its receiver with 20 coins. A later receiveGold for the
     * same type and subtype through RewardManager does not call that receiver again, so results
     * stays at one entry.
     */
    @Test
    fun aRewardReachesItsReceiverOnce() {
        startServer()
        val results = mutableListOf<Int>()
        RewardReceiver.create().receiveReward(activity(), Type.TASK, 2) { success, coin, _ -> if (success) results += coin }
        waitFor { results.isNotEmpty() }
        AppFactory.getInstance().createInstance(RewardManager::class.java).receiveGold(Type.TASK, 2, 0)
        waitFor { true }
        assertEquals(listOf(20), results)
        // Two receivers for subtypes 1 and 3 under one owner both get called, so one receiver does
        // not replace another.
        val both = mutableSetOf<Int>()
        val owner = activity()
        listOf(1, 3).forEach { sub -> RewardReceiver.create().receiveReward(owner, Type.TASK, sub) { _, _, _ -> both += sub } }
        waitFor { both.size == 2 }
    }
}
