/*
 * An open holder that only wraps the given item view.
 */
package common.ui.list.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
