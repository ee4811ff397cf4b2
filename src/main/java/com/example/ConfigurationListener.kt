/*
 * Callback for picker events. OpenPicker carries the description item to open.
 */
package com.example

interface ConfigurationListener {

    fun handleEvent(event: PickerEvent)

    sealed class PickerEvent {
        data class OpenPicker(val item: DemoListItem.DescriptionItem) : PickerEvent()
    }
}
