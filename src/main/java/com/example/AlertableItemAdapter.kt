/*
 * Shows AlertableItem rows with a label and the current selected value, and a tap on a row whose
 * value is a String opens a single-choice dialog through alertDialogHandler. BaseListAdapter gets
 * its view holders from viewHolderFactory through bindingInflater. When the user picks an option,
 * the mapper turns it into an ITEM and the result goes to onItemClick. alertDialogHandler is
 * lateinit, so it must be assigned before any row is tapped.
 */
package com.example

import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.release.R

class AlertableItemAdapter<ITEM : Any> : BaseListAdapter<AlertableItem<*, ITEM>>() {

    override val bindingInflater: ItemBindingFactory<AlertableItem<*, ITEM>>
        get() = viewHolderFactory

    /**
     * Only the item_otx_item view type is known, and any other view type throws
     * IllegalArgumentException when a holder is created.
     */
    private val viewHolderFactory: ItemBindingFactory<AlertableItem<*, ITEM>> = { layoutInflater, parent, viewType ->
        when (viewType) {
            // list items
            R.layout.item_otx_item -> {
                val binding = ItemOtxItemBinding.inflate(layoutInflater, parent, false)
                ViewHolder(binding = binding)
            }
            else -> throw IllegalArgumentException("Missing viewholder!")
        }
    }

    /**
     * When this is null, a dialog choice is dropped, and because the safe call skips its argument,
     * item.mapper is not called either.
     */
    var onItemClick: ((item: ITEM) -> Unit)? = null

    lateinit var alertDialogHandler: DialogHelper

    inner class ViewHolder(binding: ItemOtxItemBinding) : BaseViewHolder<AlertableItem<*, ITEM>, ItemOtxItemBinding>(binding) {

        @Suppress("UNCHECKED_CAST")
        override fun bind(item: AlertableItem<*, ITEM>) {
            binding.apply {
                title.text = item.config.label.text
                value.text = item.config.value.selected.toString()

                root.setOnClickListener {
                    // Clicks on a row that has no adapter position, such as one being removed, are
                    // ignored.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        val position = adapterPosition
                        // The branch is chosen by the runtime type of the selected value, and only
                        // a String leads to the dialog.
                        when (item.config.value.selected) {
                            is String -> {
                                showSelectionDialog(item = item as AlertableItem<String, ITEM>)
                            }
                            else -> {
                                TODO("Not implemented")
                            }
                        }
                    }
                }
            }
        }

        private fun showSelectionDialog(item: AlertableItem<String, ITEM>) {
            // When options is null, tapping the row does nothing.
            item.config.value.options?.let { options ->
                val label = item.config.label.text
                val context = binding.root.context
                // Gives the preselected index, or -1 when the current value is not among the
                // options, for example options [A, B, C] with B selected gives 1.
                val selected = options.indexOf(item.config.value.selected)
                // Throws if the view's context does not resolve to an activity.
                val fragmentManager = context.findActivity()?.supportFragmentManager
                    ?: throw IllegalArgumentException("Required value was null.")

                @Suppress("UNCHECKED_CAST")
                alertDialogHandler.showSingleChoiceDialog(label, context, fragmentManager, selected, options as List<ITEM>) {
                    // The callback receives the chosen index, and that option is mapped into an
                    // ITEM before being passed on.
                    onItemClick?.invoke(item.mapper(options[it]))
                }
            }
        }
    }
}
