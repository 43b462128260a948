/*
 * Fills a task row: the icon is loaded with Glide, the title carries a progress counter for
 * multi-step tasks, and the button is styled as complete or pending.
 */
package app.home.task

import cm.largeboard.R
import cm.largeboard.bean.TaskBean
import com.bumptech.glide.Glide
import app.core.AppFactory
import app.utils.ResourceUtils

class TaskBinderImpl: TaskBinder {

    override fun bind(holder: TaskViewHolder,bean: TaskBean, position: Int, clickItem: () -> Unit) {
        val taskBinding = holder.viewBinding
        Glide.with(AppFactory.getApplication()).load(bean.icon_url).into(taskBinding.ivIcon)
        // Missing counts become 0, so a bean with neither count shows as complete.
        val taskCount = bean.task_count ?: 0
        val useTimes = bean.use_times ?: 0
        // Example: task_count 3 and use_times 1 give "title(1/3)"; a count of 1 or less shows only
        // the title.
        taskBinding.tvTitle.text = if (taskCount > 1) {
            "${bean.title}($useTimes/${taskCount})"
        } else {
            bean.title
        }
        if (useTimes >= taskCount) {
            //已完成状态
            taskBinding.btnAction.text = ResourceUtils.getString(R.string.task_complete)
            taskBinding.btnAction.setBackgroundResource(R.drawable.bg_task_btn_gray)
        } else {
            taskBinding.btnAction.setBackgroundResource(R.drawable.bg_task_btn_red)
            taskBinding.btnAction.text = bean.button_txt + "金币"
        }
        holder.itemView.setOnClickListener { clickItem() }
    }
}
