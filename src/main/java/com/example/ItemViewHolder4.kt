/*
 * Binds one device row: name, description, an accessibility indicator, a stroke colour and
 * checkbox tied to selection, and a result icon. Clicks go through PositionClickListener, which
 * passes a ClearAction for the bound item to the listener.
 */
package com.example

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.release.R

class ItemViewHolder4(binding: DeviceItemBinding, val listener: ItemClickListener) :
    BaseViewHolder<ListItem, DeviceItemBinding>(binding) {

    override fun bind(item: ListItem) {
        with(binding) {
            deviceName.text = item.name
            deviceDescription.text = item.description

            // The indicator is shown for items that are not accessible and hidden for accessible
            // ones.
            accessibility.visibility = if (item.isAccessible) View.GONE else View.VISIBLE

            deviceItem.strokeColor = ContextCompat.getColor(
                context, if (item.isSelected) {
                    R.color.black09
                } else {
                    R.color.black03
                }
            )

            // isSuccessful has three states. With a result (true or false) the checkbox is forced
            // on and the success or exclamation icon is shown. With null, the checkbox follows
            // isSelected and the icon is cleared, so a recycled holder does not keep the previous
            // item's icon.
            if (item.isSuccessful != null) {
                checkbox.isChecked = true
                icon.setImageResource(
                    if (item.isSuccessful == true) {
                        R.drawable.ic_success
                    } else {
                        R.drawable.ic_exclamation
                    }
                )
            } else {
                checkbox.isChecked = item.isSelected
                icon.setImageDrawable(null)
            }

            // A new listener is set on each bind, so clicks always refer to the item bound most
            // recently.
            root.setOnClickListener(
                PositionClickListener(
                    this@ItemViewHolder4,
                    item,
                    this@ItemViewHolder4
                )
            )
        }
    }

    class PositionClickListener(
        private val holder: ItemViewHolder4,
        private val item: ListItem,
        private val owner: ItemViewHolder4
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // NO_POSITION means the holder is no longer tied to an adapter row, for example during
            // removal, so the click is dropped. Inaccessible items never emit an action.
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                holder.adapterPosition
                if (item.isAccessible) {
                    owner.listener.onItemAction(ListItemAction.ClearAction(item))
                }
            }
        }
    }
}
