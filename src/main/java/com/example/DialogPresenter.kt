package com.example

/**
 * Presenter of a question screen ([ScreenFragment]): the [SingleChoiceSubPresenter] under the
 * names the questions give its members. The picked option is a [RadioItem]'s value.
 */
abstract class DialogPresenter<V : Any> : SingleChoiceSubPresenter<V>() {

    abstract fun getScreenKey(): String

    abstract fun getRadioItems(): List<RadioItem>

    abstract fun onContinueClicked()

    /** A button of the dialog the screen shows ([DialogView.showDialog]) was clicked. */
    open fun onDialogButtonClicked(button: DialogView.DialogButton) {}

    fun getSelectedOption(): Int? = selectedOption()

    /** Goes on to the screen after this one in [deviceType]'s wizard. */
    fun proceedWith(deviceType: DeviceType2) = openNextScreen(deviceType)

    /** Goes on to the screen that [deviceType]'s wizard puts in place of the next one. */
    fun proceedWithYourself(deviceType: DeviceType2) = skipScreen(deviceType)

    final override fun key() = getScreenKey()

    final override fun createItems() = getRadioItems()

    final override fun onConfirm() = onContinueClicked()
}
