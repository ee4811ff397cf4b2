package com.example

/** Hears the training mode's list rows: a row tapped asks for the picker of its setting. */
interface PickerContract {

    fun handleEvent(event: PickerEvent)

    sealed class PickerEvent {
        data class OpenPicker(val item: DemoListItem.DescriptionItem) : PickerEvent()
    }
}
