package com.example

class SystemConfigurationWarningViewHolder(
    binding: SystemConfigurationWarningBinding
) : BindingViewHolder<WiringSchemeItem.HeaderItem, SystemConfigurationWarningBinding>(binding) {
    /**
     * Holders are recycled, so visibility and the button refresh are redone on every bind.
     */
    override fun bind(item: WiringSchemeItem.HeaderItem) {
        binding.systemConfigurationWarning.visibleOrGone(item.isSystemConfigurationWarningVisible)
        binding.systemConfigurationButton.refresh()
    }
}
