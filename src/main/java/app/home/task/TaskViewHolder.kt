/*
 * Row holder for task items, exposing its ItemTaskBinding to TaskBinder.
 */
package app.home.task

import app.databinding.ItemTaskBinding
import common.ui.list.holder.BaseViewHolder

class TaskViewHolder(val viewBinding: ItemTaskBinding) : BaseViewHolder(viewBinding.root) {
}
