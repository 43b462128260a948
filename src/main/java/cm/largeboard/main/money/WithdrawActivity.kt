/*
 * Shows the account's coins and refreshes them through an account listener, then adds one text row
 * per cash-out choice from the withdraw service. Tapping a row asks the service to cash out that
 * choice. Its callback either reloads the balance and shows the success alert, or shows the fail
 * alert. The rule text opens the rule alert, and the record text opens the records page.
 */
package cm.largeboard.main.money

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.core.AppFactory
import app.user.AccountObserver
import cm.largeboard.R
import cm.largeboard.core.account.IAccountMgr
import cm.largeboard.core.withdraw.MineWithdrawService
import cm.largeboard.main.money.alert.WithdrawFailAlert
import cm.largeboard.main.money.alert.WithdrawRuleAlert
import cm.largeboard.main.money.alert.WithdrawSuccessAlert

/**
 * The cash-out page: the coins (kept up to date with the account), the cash-out choices of the
 * account, the rules and the records; a choice is asked of the server, and the success or fail
 * alert tells the answer.
 */
class WithdrawActivity : AppCompatActivity() {
    /**
     * Both services are fetched from AppFactory on every access rather than held in fields.
     */
    private val withdraw get() = AppFactory.getInstance().createInstance(MineWithdrawService::class.java)
    private val account get() = AppFactory.getInstance().createInstance(IAccountMgr::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw)
        findViewById<TextView>(R.id.tv_coin).text = account.getTotalCoin().toString()
        account.addListener(this, object : AccountObserver {
            override fun onCoinChanged(coin: Long, money: String) {
                findViewById<TextView>(R.id.tv_coin).text = coin.toString()
            }
        })
        findViewById<TextView>(R.id.tv_rule).setOnClickListener { WithdrawRuleAlert(this).show() }
        findViewById<TextView>(R.id.tv_record).setOnClickListener {
            startActivity(Intent(this, WithdrawRecordActivity::class.java))
        }
        val choices = findViewById<LinearLayout>(R.id.ll_choices)
        withdraw.getCashoutMoneyList().forEach { bean ->
            choices.addView(TextView(this).apply {
                // A choice whose coin is null shows 0 coins.
                text = getString(R.string.withdraw_choice, bean.money, bean.coin ?: 0L)
                setOnClickListener {
                    withdraw.cashout(bean) { success, _ ->
                        if (success) {
                            // The balance is reloaded only after a successful cash-out, so the
                            // account listener above can update the coin text.
                            account.asyncGetAccountAddBalance()
                            WithdrawSuccessAlert(this@WithdrawActivity).show()
                        } else {
                            WithdrawFailAlert(this@WithdrawActivity).show()
                        }
                    }
                }
            })
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, WithdrawActivity::class.java)
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
