package com.example

/**
 * An OTX screen of one kind ([Screen]) shown by the app while a sequence runs.
 */
interface OtxScreenView<Screen> : ErrorHandlerView {
    fun showScreen(screen: Screen)
}
