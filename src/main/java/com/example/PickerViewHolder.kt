package com.example

import android.widget.ArrayAdapter
import com.zenbetor.vizard.presentation.release.R

class PickerViewHolder internal constructor(binding: SalutationBinding) : BindingViewHolder<OmaDetailsItem.SalutationsPickerItem, SalutationBinding>(binding) {

    override fun bindItem(item: OmaDetailsItem.SalutationsPickerItem) {
        binding.apply {
            val choiceList = item.choice.map { context.getString(it.salutationTextRes()) }
            val adapter = ArrayAdapter(
                    context,
                    R.layout.item_list,
                    R.id.listItem,
                    choiceList
            )
            choices.setAdapter(adapter)
            selection.hint = context.getString(R.string.oma_function_choose_salutation)
            selection.tag = R.string.oma_function_choose_salutation
            // Clearing on null keeps a recycled view from showing an old choice, and false stops
            // the dropdown from filtering.
            if (item.selection != null) choices.setText(context.getString(item.selection.salutationTextRes()), false)
            else choices.setText(null, false)
            // Index i matches item.choice because the adapter's list is mapped from it in the same
            // order.
            choices.setOnItemClickListener { _, _, i, _ ->
                item.eventListener(item.choice[i])
            }
        }
    }
}
