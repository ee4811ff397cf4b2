/*
 * Renders the detail rows as plain text views built in code. submitItems swaps in the whole list
 * and redraws every row.
 */
package com.example

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the rows of a configuration file's details ([ConfigurationListItem]) one text line each;
 * a divider is an empty line.
 */
class ConfigurationItemAdapter : RecyclerView.Adapter<ConfigurationItemAdapter.ViewHolder>() {

    private var items: List<ConfigurationListItem> = emptyList()

    fun submitItems(items: List<ConfigurationListItem>) {
        this.items = items
        // The list is swapped wholesale, so every row is redrawn.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView as TextView
        // The when covers every subclass of the sealed class. A Header without a device type shows
        // only its project id, and an Entry with a null value renders as "Label: ".
        view.text = when (val item = items[position]) {
            is ConfigurationListItem.Header -> listOfNotNull(item.deviceType?.name, item.projectId).joinToString(" ")
            is ConfigurationListItem.Entry -> "${view.context.getString(item.label)}: ${item.value.orEmpty()}"
            ConfigurationListItem.Divider -> ""
        }
    }

    class ViewHolder(view: TextView) : RecyclerView.ViewHolder(view)
}
