package com.example

/**
 * The OTX commissioning host: it shows the screen a running sequence opens and closes when the
 * sequence ends.
 */
interface OtxConnectionView : ErrorHandlerView {
    fun openScreen(screenId: WizardStep)
    fun close()
}
