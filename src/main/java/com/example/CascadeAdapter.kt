/*
 * A RecyclerView adapter that keeps only the CascadeItem entries of the list it gets, and picks
 * each row's holder by the item's layout id. Row clicks reach the Listener. Its default methods
 * turn item clicks and actions into view model commands, so an implementer only has to supply
 * onCommandTriggered.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.CascadeSystemOverviewViewModel.Action
import com.example.CascadeSystemOverviewViewModel.Command
import com.example.CascadeSystemOverviewViewModel.Event
import com.zenbetor.vizard.presentation.databinding.ItemCascadeBinding
import com.zenbetor.vizard.presentation.databinding.ItemHelpLinkBinding
import com.zenbetor.vizard.presentation.release.R

/** The cascade system overview's rows: a device a row ([CascadeItemViewHolder]), then the help link. */
class CascadeAdapter(private val listener: Listener) : RecyclerView.Adapter<ItemViewHolder7<ListItem>>() {

    /** Takes the rows' clicks as the view model's commands. */
    interface Listener {
        fun onCommandTriggered(command: Command)

        fun onEvent(event: Event.ItemClicked) = onCommandTriggered(Command.ItemClicked(event.item))

        fun onAction(action: Action) = onCommandTriggered(Command.ActionTriggered(action))
    }

    private var items: List<CascadeItem> = emptyList()

    /**
     * Entries that are not CascadeItem are dropped, and the whole list is redrawn because no
     * diffing is done.
     */
    fun submitItems(items: List<Any>) {
        this.items = items.filterIsInstance<CascadeItem>()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The item's layout resource id doubles as its view type, so onCreateViewHolder can switch on
     * it.
     */
    override fun getItemViewType(position: Int) = items[position].itemType

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder7<ListItem> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // R.layout.item_help_link gives the help link holder; every other view type gets a
            // CascadeItemViewHolder.
            R.layout.item_help_link -> HelpLinkViewHolder(ItemHelpLinkBinding.inflate(inflater, parent, false), listener)
            else -> CascadeItemViewHolder(ItemCascadeBinding.inflate(inflater, parent, false), listener)
        } as ItemViewHolder7<ListItem>
    }

    override fun onBindViewHolder(holder: ItemViewHolder7<ListItem>, position: Int) = holder.bindItem(items[position])
}
