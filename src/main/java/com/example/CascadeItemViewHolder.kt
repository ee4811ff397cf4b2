/*
 * Fills one cascade card from a CascadeItem: texts, image and exclamation visibility, a stroke
 * color from selection, and a switch plus state icon from the nullable status. Clicks on clickable
 * items go to the listener as ItemClicked events.
 */
package com.example

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.databinding.ItemCascadeBinding
import com.zenbetor.vizard.presentation.release.R

class CascadeItemViewHolder(
    binding: ItemCascadeBinding,
    val listener: CascadeAdapter.Listener,
) : BaseViewHolder<CascadeItem, ItemCascadeBinding>(binding) {

    override fun bind(item: CascadeItem) = with(binding) {
        title.text = item.title
        description.text = item.description
        imageView.isVisible = item.isHidden.not()
        exclamationIcon.isVisible = item.isClickable.not()
        containerCardView.strokeColor = ContextCompat.getColor(context, if (item.isSelected) R.color.black09 else R.color.black03)
        when {
            // A non-null status always turns the switch on, and the icon shows success for true
            // and exclamation for false.
            item.status != null -> {
                switchCompat.isChecked = true
                stateAndIcon.setImageResource(when (item.status) {
                    true -> R.drawable.ic_success
                    else -> R.drawable.ic_exclamation
                })
            }

            item.status == null -> switchCompat.isChecked = item.isSelected
        }
        // Recycled holders keep their old listener, so non-clickable items must clear it
        // explicitly.
        if (item.isClickable) root.setOnClickListener {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION)
                listener.onEvent(CascadeSystemOverviewViewModel.Event.ItemClicked(item))
        } else root.setOnClickListener(null)
    }
}
