/*
 * Callbacks for a wizard that selects grid connection standards, adding clear, select, deselect,
 * batched change and saving events to WizardNavigator.
 */
package com.example

interface ItemSelectionListener : WizardNavigator {
    fun onClear()

    fun onSelected(selectedUseCase: GridConnectionStandard)

    fun onDeselected(selectedUseCase: GridConnectionStandard)

    fun onSelectionChanged(
        isSelectionEnabled: Boolean,
        added: Set<GridConnectionStandard>,
        removed: Set<GridConnectionStandard>,
    )

    fun showSaving()
}
