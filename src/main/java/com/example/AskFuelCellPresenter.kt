package com.example

/**
 * Whether a fuel cell is installed with the device (ASK_FUEL_CELL): "Yes" ([RadioListAdapter.Quantity.ONE])
 * goes on to the fuel cell's screens, "No" to the screen the device's wizard puts in their place.
 */
class AskFuelCellPresenter(private val deviceType: DeviceType2) : BasePresenter<AskFuelCellView>() {

    private var answer: RadioListAdapter.Quantity? = null

    override fun getScreenName() = "ask_fuel_cell_screen"

    fun selectAnswer(answer: RadioListAdapter.Quantity) {
        this.answer = answer
    }

    fun onActionClicked() {
        when (answer) {
            RadioListAdapter.Quantity.ONE -> {
                view.showSaving()
                openNextScreen(deviceType)
            }
            RadioListAdapter.Quantity.TWO -> skipScreen(deviceType)
            else -> error("Continue clicked without any answer selected!")
        }
    }
}

/** The fuel cell question's screen ([AskFuelCellPresenter]). */
interface AskFuelCellView {
    /** The answer is being taken over: the button shows it and waits. */
    fun showSaving()
}
