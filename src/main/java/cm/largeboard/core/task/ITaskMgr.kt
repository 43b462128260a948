package cm.largeboard.core.task

import cm.largeboard.bean.TaskBean
import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver

interface ITaskListener {
    fun onTasksLoaded(data: List<TaskBean>) {}

    /** The work task (subtype 1) changed. */
    fun onTaskUpdated(data: TaskBean) {}

    fun onRequestFailed(failed: Boolean) {}

    /** A task was done and its reward is due. */
    fun onTaskTrigger(data: TaskBean) {}
}

/**
 * The money tab's tasks from the server's task list. Subtype 1 is the work counter.
 */
interface ITaskMgr : ICMMgr, ICMObserver<ITaskListener> {
    fun requestTasks(force: Boolean)

    fun refreshTasks()

    fun refreshWorkTask()

    fun getWorkTask(): TaskBean?

    /** A task other than the work task that can still be done, picked at random. */
    fun getRandomTask(): TaskBean?

    fun isTaskEnabled(subType: Int): Boolean

    /** The user started the task of this subtype. */
    fun clickTask(subType: Int)

    /** The user is doing what the task of this subtype asks; a started task of it is done. */
    fun setMode(mode: Int)

    /** The task of this subtype is done. */
    fun triggerTask(subType: Int)
}
