/*
 * Contract for filling a TaskViewHolder from a TaskBean and wiring row clicks.
 */
package app.home.task

import cm.largeboard.bean.TaskBean

interface TaskBinder {
    fun bind(holder: TaskViewHolder,bean: TaskBean, position: Int, clickItem: () -> Unit)
}
