/*
 * Binds a list of settings rows to horizontal title and value views. Assigning items redraws the
 * whole list. A tap sends OpenPicker with the tapped row to the callback given at construction.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.databinding.ItemConfigurationHorizontalBinding

/** The settings rows, title and value; a tap on a row asks for its picker ([Command.Event.OpenPicker]). */
class SettingAdapter(private val onCommand: (Command.Event) -> Unit) : RecyclerView.Adapter<SettingAdapter.ViewHolder>() {

    sealed class Command {
        sealed class Event : Command() {
            data class OpenPicker(val item: SettingItem.Row) : Event()
        }
    }

    class ViewHolder(val binding: ItemConfigurationHorizontalBinding) : RecyclerView.ViewHolder(binding.root)

    var items: List<SettingItem> = emptyList()
        set(value) {
            field = value
            /**
             * notifyDataSetChanged redraws every row on each assignment, even when the list did
             * not change; there is no diffing.
             */
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemConfigurationHorizontalBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Row is the only SettingItem subclass, so this cast holds; a new subclass would need its
        // own handling here.
        val item = items[position] as SettingItem.Row
        with(holder.binding) {
            itemConfigurationTitle.setText(item.title)
            // A choice row shows the string resource at its selected index: with values [a, b] and
            // selected 1, it shows b's text, and an index outside values throws. A range row shows
            // transform(value).
            itemConfigurationValue.text = when (val type = item.type) {
                is SettingItem.RowType.ChoiceType.Selected -> root.context.getString(type.values[type.selected])
                is SettingItem.RowType.RangeType.RangeValue -> type.transform(type.value)
            }
            // The listener is set again on each bind, so a recycled view always sends the row it
            // currently shows.
            root.setOnClickListener { onCommand(Command.Event.OpenPicker(item)) }
        }
    }
}
