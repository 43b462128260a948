/*
 * Builds a plain vertical RecyclerView in code. Its adapter stays empty until the withdraw service
 * returns the records.
 */
package cm.largeboard.main.money

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppFactory
import app.home.task.WithdrawRecordAdapter
import cm.largeboard.core.withdraw.MineWithdrawService

/** The cash-out records from the server. */
class WithdrawRecordActivity : AppCompatActivity() {
    val adapter = WithdrawRecordAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        setContentView(list)
        AppFactory.getInstance().createInstance(MineWithdrawService::class.java).requestRecords {
            // A null result is passed on as null, not turned into an empty list.
            adapter.setItems(it?.toMutableList())
        }
    }
}
