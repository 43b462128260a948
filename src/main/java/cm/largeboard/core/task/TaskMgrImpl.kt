package cm.largeboard.core.task

import app.core.ApiUrls
import app.net.http.util.HttpRequest
import app.net.http.util.HttpResponseUtils
import cm.largeboard.bean.TaskBean
import cm.lib.core.im.CMObserver
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.model.base.bean.BaseBean

class TaskMgrImpl : CMObserver<ITaskListener>(), ITaskMgr {
    private var tasks: List<TaskBean> = emptyList()
    private var clickedSubType = -1

    override fun requestTasks(force: Boolean) {
        if (!force && tasks.isNotEmpty()) {
            notifyListener { it.onTasksLoaded(tasks) }
            return
        }
        HttpRequest.request(ApiUrls.buildFullUrl(ApiUrls.TASK_LIST_PATH), emptyMap()) { result ->
            val bean: BaseBean<List<TaskBean>>? = try {
                Gson().fromJson(HttpResponseUtils.readText(result), object : TypeToken<BaseBean<List<TaskBean>>>() {}.type)
            } catch (e: Exception) {
                null
            }
            if (bean?.code != 1) {
                notifyListener { it.onRequestFailed(true) }
            }
            HttpResponseUtils.handleResponse(bean) {
                tasks = bean?.data ?: emptyList()
                notifyListener { it.onTasksLoaded(tasks.filter { task -> task.coin_subtype != 1 }) }
                getWorkTask()?.let { work -> notifyListener { it.onTaskUpdated(work) } }
            }
        }
    }

    override fun refreshTasks() = requestTasks(true)

    override fun refreshWorkTask() = requestTasks(true)

    private fun task(subType: Int): TaskBean? = tasks.firstOrNull { it.coin_subtype == subType }

    override fun getWorkTask(): TaskBean? = task(1)

    override fun getRandomTask(): TaskBean? =
        tasks.filter { it.coin_subtype != 1 && it.isNeedTake }.randomOrNull()

    override fun isTaskEnabled(subType: Int): Boolean = task(subType)?.isNeedTake ?: false

    override fun clickTask(subType: Int) {
        clickedSubType = subType
    }

    override fun setMode(mode: Int) {
        if (mode == clickedSubType) {
            clickedSubType = -1
            triggerTask(mode)
        }
    }

    override fun triggerTask(subType: Int) {
        val task = task(subType) ?: return
        notifyListener { it.onTaskTrigger(task) }
    }
}
