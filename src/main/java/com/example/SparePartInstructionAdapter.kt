/*
 * Lists spare-part instructions and creates one view holder per row layout: header, action,
 * section text and steps. Only the action holder receives the listener, so an OpenImage action
 * carrying a SparePartImage reaches the owner only from action rows.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.release.R

class SparePartInstructionAdapter(
        val listener: InstructionListener
) : BaseListAdapter<InstructionItem>() {

    /**
     * The callback through which rows reach the owner; the sealed Action keeps the set of events
     * closed, so a when over it can be exhaustive.
     */
    interface InstructionListener {

        sealed class Action {
            data class OpenImage(
                    val imageToOpen: SparePartImage
            ) : Action()
        }

        fun onAction(action: Action)
    }

    /**
     * viewType is read as a layout resource id, so every item's view type must be one of these
     * four layouts. Any other value throws IllegalArgumentException when the row is created.
     */
    override val viewHolderFactory =
            { layoutInflater: LayoutInflater,
              viewGroup: ViewGroup,
              viewType: Int ->
        when (viewType) {
            R.layout.item_spare_part_instruction_header -> HeaderViewHolder(
                    ItemSparePartInstructionHeaderBinding.inflate(layoutInflater, viewGroup, false))
            R.layout.item_spare_part_instruction_action -> InstructionActionViewHolder(
                    ItemSparePartInstructionActionBinding.inflate(layoutInflater, viewGroup, false), listener)
            R.layout.item_spare_part_instruction_section -> TextItemViewHolder(
                    ItemSparePartInstructionSectionBinding.inflate(layoutInflater, viewGroup, false))
            R.layout.item_spare_part_instruction_steps -> StepsViewHolder(
                    ItemSparePartInstructionStepsBinding.inflate(layoutInflater, viewGroup, false))
            else -> throw IllegalArgumentException("missing viewholder")
        }
    }
}
