/*
 * Shows an action item's title and reports clicks on its action view to the holder's listener as
 * an ItemClicked event carrying the item bound at that moment.
 */
package com.example

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ActionViewHolder2(
    binding: ActionItemBinding,
    val listener: ActionListener
) : BaseViewHolder<ActionItemModel.ActionItem, ActionItemBinding>(binding) {

    override fun bind(item: ActionItemModel.ActionItem) {
        binding.label.text = item.title
        // Each bind replaces the previous click listener with one that captures this item, so a
        // recycled holder reports only its current item. The holder is passed twice: once as the
        // source of the position and once as the owner of the listener.
        binding.action.setOnClickListener(ActionClickListener(this, this, item))
    }

    class ActionClickListener(
        private val mViewHolder: ListItemViewHolder,
        private val mActionViewHolder: ActionViewHolder2,
        private val mActionItem: ActionItemModel.ActionItem
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The position is read at click time, so clicks on an unbound holder are ignored
            if (mViewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                mActionViewHolder.listener.onEvent(ActionListener.Event.ItemClicked(mActionItem))
            }
        }
    }
}
