/*
 * Binds one option row: the title, checkbox and background follow the item, and clicks reach the
 * listener as a Selected action through ItemClickListener.
 */
package com.example

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.databinding.ItemOptionBinding
import com.zenbetor.vizard.presentation.release.R

class OptionViewHolder(
    binding: ItemOptionBinding,
    val listener: OptionListener
) : BaseViewHolder<OptionList.OptionItem, ItemOptionBinding>(binding) {

    override fun bind(item: OptionList.OptionItem) = with(binding) {
        title.text = item.text
        // Each bind creates a new listener that captures this item, so a recycled row reports the
        // item it was last bound to.
        root.setOnClickListener(ItemClickListener(this@OptionViewHolder, this@OptionViewHolder, item))
        checkbox.isChecked = item.selected
        root.setBackgroundResource(
            when (item.selected) {
                true -> context.resolveThemeAttrResourceId(R.attr.colorSurface)
                false -> context.resolveThemeAttrResourceId(R.attr.colorOnBackground)
            }
        )
    }

    class ItemClickListener(
        private val holder: ViewHolder,
        private val owner: OptionViewHolder,
        private val item: OptionList.OptionItem
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // When holder.j() equals NO_POSITION, the click is dropped without notifying the
            // listener.
            if (holder.j() == RecyclerView.NO_POSITION) return
            owner.listener.onAction(OptionListener.Action.Selected(item))
        }
    }
}
