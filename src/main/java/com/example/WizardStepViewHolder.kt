/*
 * Binds one wizard step entry: the step number text, title, description and icon, plus two buttons
 * that report spare part flow events to the listener. The resume button sends ResumeFlow and the
 * device action button sends StartFlow, both carrying the item's spare part type.
 */
package com.example

import com.example.WizardStepListener.SparePartFlowEvent
import com.zenbetor.vizard.presentation.release.R

/**
 * A view holder for the wizard step item.
 *
 * @param binding The [WizardStepItemBinding] instance.
 * @property listener Listener for spare part flow events.
 */
class WizardStepViewHolder(
    binding: WizardStepItemBinding,
    val listener: WizardStepListener
) : BaseViewHolder<WizardStepItem.Item, WizardStepItemBinding>(binding) {

    override fun bindItem(item: WizardStepItem.Item) {
        binding.apply {
            // The item's own position fills the screen_main_step format string, so the shown
            // number does not depend on where the holder sits in the adapter.
            stepNumber.text = context.resources.getString(R.string.screen_main_step, item.position)
            title.text = item.title
            description.text = item.description
            icon.setImageResource(item.iconRes)
            resumeCommissioning.setOnClickListener {
                // A value of -1 is RecyclerView.NO_POSITION, so a holder no longer bound to the
                // adapter sends no event.
                if (bindingAdapterPosition != -1) {
                    val position = bindingAdapterPosition
                    listener.onSparePartFlowEvent(SparePartFlowEvent.ResumeFlow(item.sparePartType))
                }
            }
            // This uses the same guard as the resume button, but it starts the flow for this spare
            // part type instead of resuming it.
            deviceAction.setOnClickListener {
                if (bindingAdapterPosition != -1) {
                    val position = bindingAdapterPosition
                    listener.onSparePartFlowEvent(SparePartFlowEvent.StartFlow(item.sparePartType))
                }
            }
        }
    }
}
