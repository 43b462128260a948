/*
 * Lists withdrawal records, optionally preceded by one header row. setItems replaces the records
 * and shows the header only for a non-empty list, while appendItems adds records without changing
 * the header flag. While the header shows, record positions are shifted by one. Each record row
 * shows its status in one of two layouts, colored by status_num.
 */
package app.home.task

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cm.largeboard.R
import cm.largeboard.bean.WithdrawRecordBean
import cm.lib.utils.UtilsSize
import app.databinding.WithdrawRecordBinding
import app.utils.SpanUtils
import app.utils.ViewUtils
import common.ui.list.holder.BindingViewHolder

class WithdrawRecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TAG = "WithdrawRecordAdapter"
        private const val VIEW_TYPE_HEADER = 1
    }

    private val items = mutableListOf<WithdrawRecordBean>()
    /**
     * Set only by setItems; decides whether position 0 is the header.
     */
    private var showHeader = false

    /**
     * Maps status_num to a color resource: 0 is in progress, 1 is succeeded, and anything else,
     * including null, is failed.
     */
    private fun statusColor(statusNum: Int?): Int {
        return when (statusNum) {
            0 -> R.color.withdrawing_color
            1 -> R.color.withdraw_success_color
            else -> R.color.withdraw_fail_color
        }
    }

    override fun getItemCount(): Int {
        return (if (showHeader) 1 else 0) + items.size
    }

    override fun getItemViewType(position: Int): Int {
        if (showHeader && position == 0) {
            return VIEW_TYPE_HEADER
        }
        // Record rows use the default view type 0, which differs from VIEW_TYPE_HEADER.
        return super.getItemViewType(position)
    }

    fun appendItems(list: List<WithdrawRecordBean>?) {
        // Null or empty input is ignored, so no refresh is triggered.
        if ((list?.size ?: 0) == 0) return
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header holder has nothing to bind, so only record rows are handled.
        if (holder is RecordViewHolder) {
            // With the header shown, position 1 maps to items[0].
            val itemIndex = if (showHeader) position - 1 else position
            holder.bindRecord(items[itemIndex])
            val lp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            // Only the last row gets a 10dp bottom margin; other rows are reset to 0 because a
            // recycled holder may still carry the margin from an earlier last position.
            lp.bottomMargin = if (position == itemCount - 1) UtilsSize.dpToPx(holder.itemView.context,10f) else 0
            holder.itemView.layoutParams = lp
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_HEADER) {
            HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.header_withdraw_record, parent, false))
        } else {
            RecordViewHolder(parent)
        }
    }

    fun setItems(list: MutableList<WithdrawRecordBean>?) {
        // An empty or null list clears the records and hides the header, leaving zero rows.
        if ((list?.size ?: 0) == 0) {
            showHeader = false
            items.clear()
            notifyDataSetChanged()
            return
        }
        showHeader = true
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    inner class RecordViewHolder(viewGroup: ViewGroup) : BindingViewHolder<WithdrawRecordBinding>(
        WithdrawRecordBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
    ) {

        fun bindRecord(withdrawRecordBean: WithdrawRecordBean) {
            binding.tvDate.text = withdrawRecordBean.create_date
            binding.tvWithdrawStatus.text = withdrawRecordBean.status
            binding.tvTips.text = withdrawRecordBean.status_tip
            binding.tvWithdrawStatusMiddle.text = withdrawRecordBean.status

            // Without a tip, the top status becomes invisible but keeps its space, and the middle
            // copy is shown instead; with a tip, both the tip and the top status show.
            if (TextUtils.isEmpty(withdrawRecordBean.status_tip)) {
                // 只显示提现状态
                ViewUtils.gone(binding.tvTips)
                ViewUtils.invisible(binding.tvWithdrawStatus)
                ViewUtils.visible(binding.tvWithdrawStatusMiddle)
            } else {
                ViewUtils.visible(binding.tvTips)
                ViewUtils.visible(binding.tvWithdrawStatus)
                ViewUtils.gone(binding.tvWithdrawStatusMiddle)
            }
            // Both status views get the same color, so whichever one is visible matches
            // status_num.
            val color = ContextCompat.getColor(itemView.context, statusColor(withdrawRecordBean.status_num))
            binding.tvWithdrawStatus.setTextColor(color)
            binding.tvWithdrawStatusMiddle.setTextColor(color)


            val amount = SpannableString("￥${withdrawRecordBean.money}元")

            // Example: money 12.5 gives "￥12.5元"; this span and the two below restyle only the
            // leading ￥ character.
            amount.setSpan(StyleSpan(Typeface.NORMAL), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            SpanUtils.setForegroundColor(amount, "￥", R.color.black33)
            SpanUtils.setTextSize(amount, "￥", 12)
            binding.tvAmount.text = amount
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
