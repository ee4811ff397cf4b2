/*
 * Binds a salutation picker row. It fills a dropdown with localized labels for the item's choices,
 * shows the current selection or clears it, and reports each pick back through the item's
 * eventListener.
 */
package com.example

import android.widget.ArrayAdapter
import com.zenbetor.vizard.presentation.databinding.ItemOmaDetailsPickerBinding
import com.zenbetor.vizard.presentation.release.R

class PickerViewHolder internal constructor(binding: ItemOmaDetailsPickerBinding) : BindingViewHolder<SettingsItem.SalutationsPickerItem, ItemOmaDetailsPickerBinding>(binding) {

    override fun bindItem(item: SettingsItem.SalutationsPickerItem) {
        binding.apply {
            // Labels are built in item.choice order, so a clicked adapter position indexes
            // item.choice directly, e.g. position 1 yields item.choice[1].
            val choiceList = item.choice.map { context.getString(salutationTextRes(it)) }
            val adapter = ArrayAdapter(
                    context,
                    R.layout.item_list,
                    R.id.listItem,
                    choiceList
            )
            choices.setAdapter(adapter)
            selection.hint = context.getString(R.string.oma_function_choose_salutation)
            selection.tag = R.string.oma_function_choose_salutation
            // When the selection is null, the text is cleared so that a reused row doesn't keep an
            // earlier row's pick.
            if (item.selection != null) choices.setText(context.getString(salutationTextRes(item.selection)), false)
            else choices.setText(null, false)
            // Each bind installs a new listener, so a pick always reports a choice from the item
            // bound last.
            choices.setOnItemClickListener { _, _, i, _ ->
                item.eventListener(item.choice[i])
            }
        }
    }
}
