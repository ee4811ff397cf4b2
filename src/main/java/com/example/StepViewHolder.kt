/*
 * Binds a resume-device card. It fills the step label, title, description and image from the item,
 * and wires two buttons that pass item.deviceType to the StepListener callbacks.
 */
package com.example

import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.release.R

class StepViewHolder internal constructor(binding: DeviceResumeBinding, val listener: StepListener) : BindingViewHolder<DeviceListItem.ResumeDeviceItem, DeviceResumeBinding>(binding) {

    override fun bindItem(item: DeviceListItem.ResumeDeviceItem) {
        binding.apply {
            // item.steps fills the format argument of screen_main_step.
            labelSteps.text = context.resources.getString(R.string.screen_main_step, item.steps)
            title.text = item.title
            description.text = item.description
            // item.image is used as a drawable resource id.
            image.setImageResource(item.image)
            // clicks are ignored while the holder has no adapter position
            deviceAction.setOnClickListener {
                if (j() != RecyclerView.NO_POSITION) listener.onDeviceActionClick(item.deviceType)
            }
            // The same guard as on deviceAction applies here, and only the callback differs.
            resumeCommissioning.setOnClickListener {
                if (j() != RecyclerView.NO_POSITION) {
                    listener.onResumeCommissioningClick(item.deviceType)
                }
            }
        }
    }
}
