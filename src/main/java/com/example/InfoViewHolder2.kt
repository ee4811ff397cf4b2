/*
 * Binds info list rows. The outer holder fills a header view with a title item's title and
 * subtitle. The nested ActionViewHolder shows a value item's title and value, and on tap sends an
 * OpenSelector action carrying that item to its listener.
 */
package com.example

import androidx.recyclerview.widget.RecyclerView
import com.example.InfoItem.TitleItem
import com.example.InfoItem.ValueItem

class InfoViewHolder2(
        binding: ItemWizardHeaderBinding
) : BaseViewHolder<TitleItem, ItemWizardHeaderBinding>(binding) {
    override fun bind(item: TitleItem) {
        with(binding.infoView) {
            setTitle(item.title)
            setSubTitle(item.subtitle)
        }
    }

    class ActionViewHolder(
            binding: ItemInfoActionBinding,
            val listener: InfoActionListener
    ) : BaseViewHolder<ValueItem, ItemInfoActionBinding>(binding) {

        override fun bind(item: ValueItem) {
            with(binding) {
                titleText.text = item.title
                // A null value clears valueText, so a recycled holder shows no earlier
                // text.
                valueText.text = item.value
                root.setOnClickListener {
                    // Clicks that arrive while the holder has no adapter position, such as during
                    // removal, are ignored.
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        listener.dispatch(InfoActionListener.Action.OpenSelector(item))
                    }
                }
            }
        }
    }
}
