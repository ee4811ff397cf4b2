package com.example

import com.zenbetor.vizard.presentation.databinding.ItemEmsOptionBinding

/** An EMS feature row: its title, checked while chosen; a tap chooses it. */
class EnergyOptionViewHolder(
    binding: ItemEmsOptionBinding,
    private val listener: EnergyManagementCommandListener
) : BindingViewHolder<EnergyManagementItem.FeatureItem, ItemEmsOptionBinding>(binding) {

    override fun bind(item: EnergyManagementItem.FeatureItem) = with(binding) {
        title.setText(item.textRes)
        radioButton.isChecked = item.isSelected
        root.setOnClickListener { listener.onCommand(EnergyManagementCommandListener.Command(item)) }
    }
}
