/*
 * Holds a dialog screen's label and four buttons; DialogAction gives one singleton object per
 * button, to tell which one was pressed.
 */
package com.example

data class DialogScreen(
    val dialogLabel: LabelItem,
    val yesButton: ButtonItem,
    val noButton: ButtonItem,
    val previousButton: ButtonItem,
    val nextButton: ButtonItem
) {

    sealed class DialogAction {
        object NextAction : DialogAction()
        object YesAction : DialogAction()
        object NoAction : DialogAction()
        object PreviousAction : DialogAction()
    }
}
