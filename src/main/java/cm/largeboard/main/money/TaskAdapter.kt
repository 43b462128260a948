/*
 * Holds its own copy of the task list and draws each row through TaskBinderImpl into a
 * TaskViewHolder. replaceAll swaps the whole list and redraws every row. Taps go to whichever
 * listener was set last, which is a no-op until one is set.
 */
package cm.largeboard.main.money

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemTaskBinding
import app.home.task.TaskBinderImpl
import app.home.task.TaskViewHolder
import cm.largeboard.bean.TaskBean

/** The money tab's task list; a row's tap goes to the task click listener. */
class TaskAdapter : RecyclerView.Adapter<TaskViewHolder>() {
    private val tasks = mutableListOf<TaskBean>()
    private val binder = TaskBinderImpl()
    private var onTaskClick: (TaskBean) -> Unit = {}

    fun replaceAll(list: List<TaskBean>) {
        tasks.clear()
        tasks.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnTaskClickListener(listener: (TaskBean) -> Unit) {
        onTaskClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TaskViewHolder(ItemTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        val task = tasks[position]
        // The click lambda captures the task read at bind time, so the listener receives the task
        // of the row that was bound.
        binder.bind(holder, task, position) { onTaskClick(task) }
    }

    override fun getItemCount() = tasks.size
}
