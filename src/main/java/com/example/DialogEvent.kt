/*
 * Dialog events: a request that carries its list item, or a dismissal.
 */
package com.example

sealed class DialogEvent {
    data class OnDialogRequested(val item: WizardListItem) : DialogEvent()

    object OnDialogDismissed : DialogEvent()
}
