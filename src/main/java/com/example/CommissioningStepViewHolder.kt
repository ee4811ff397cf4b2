/*
 * Binds one ongoing commissioning step row. The title is formatted with the step number, and the
 * device name is chosen by device type. The start and retry buttons forward the item's flow type
 * and device type to the listener.
 */
package com.example

import com.zenbetor.vizard.presentation.databinding.CommissioningStepBinding
import com.zenbetor.vizard.presentation.release.R

class CommissioningStepViewHolder(
    binding: CommissioningStepBinding,
    val actionListener: SelfTestContract
) : BindingViewHolder<SettingsListItem.OngoingActionItem, CommissioningStepBinding>(binding) {

    override fun bind(item: SettingsListItem.OngoingActionItem) {
        with(binding) {
            stepTitle.text =
                root.context.getString(R.string.screen_installation_ongoing_commissioning_step, item.step)
            deviceName.setText(deviceNameRes(item.deviceType))
            // Listeners are reassigned on every bind, so a recycled holder never fires with a
            // previous item's values.
            startButton.setOnClickListener { actionListener.onFlowSelected(item.flowType, item.deviceType) }
            retryButton.setOnClickListener { actionListener.onRetry(item.flowType, item.deviceType) }
        }
    }
}
