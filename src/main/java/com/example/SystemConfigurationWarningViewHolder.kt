/*
 * Binds the wiring scheme header. It shows or hides the system configuration warning from the
 * item's flag, then requests a redraw of the configuration button.
 */
package com.example

import androidx.core.view.isVisible
import com.zenbetor.vizard.presentation.databinding.HeaderHemsWiringSchemeBinding

class SystemConfigurationWarningViewHolder(
    binding: HeaderHemsWiringSchemeBinding
) : BindingViewHolder<WiringSchemeItem.HeaderItem, HeaderHemsWiringSchemeBinding>(binding) {
    override fun bind(item: WiringSchemeItem.HeaderItem) {
        binding.systemConfigurationWarning.isVisible = item.isSystemConfigurationWarningVisible
        binding.systemConfigurationButton.invalidate()
    }
}
