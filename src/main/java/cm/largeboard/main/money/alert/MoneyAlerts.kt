/*
 * Two dialogs built from their layouts, each wiring its buttons in onCreate. One offers a task
 * with two choices, and the other only closes.
 */
package cm.largeboard.main.money.alert

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import cm.largeboard.R
import cm.largeboard.bean.TaskBean

/** Offers a task: "go" does it, "another" offers another one. */
class TaskAlert(
    activity: AppCompatActivity,
    private val task: TaskBean,
    private val onAnother: () -> Unit,
    private val onGo: () -> Unit,
) : AppCompatDialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alert_task)
        // The !! makes a layout lacking one of these ids fail with a NullPointerException when the
        // dialog is created.
        findViewById<TextView>(R.id.tv_title)!!.text = task.title
        findViewById<TextView>(R.id.first_button)!!.setOnClickListener {
            // Each button closes the dialog before running its callback, so a callback that opens
            // another alert does not stack it on this one.
            dismiss()
            onAnother()
        }
        findViewById<TextView>(R.id.second_button)!!.setOnClickListener {
            dismiss()
            onGo()
        }
    }
}

/** Tells a new user of the coins they were given. */
class NewUserAlert(activity: AppCompatActivity) : AppCompatDialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alert_new_user)
        findViewById<TextView>(R.id.ok_button)!!.setOnClickListener { dismiss() }
    }
}
