/*
 * Runs connectToOtxUseCase on resume and disconnectOtxUseCase on pause. Only after the connection
 * completes does it subscribe to commissioning. Each emitted step is logged and opened on the
 * view, completion closes the view, and errors are shown as unexpected.
 */
package com.example

class OtxConnectionPresenter(
    private val connectToOtxUseCase: OtxCommunicationUseCase2,
    private val disconnectOtxUseCase: DisconnectOtxUseCase,
    private val startCommissioningUseCase: StartCommissioningUseCase,
) : BasePresenter2<OtxConnectionView>() {

    override fun onResume() {
        super.onResume()
        connectToOtxUseCase.subscribeObservable(onComplete = { startObservingUseCases() })
    }

    override fun onPause() {
        super.onPause()
        disconnectOtxUseCase.subscribeCompletable()
    }

    private fun startObservingUseCases() {
        startCommissioningUseCase.subscribeObservable(
            onError = ::showUnexpectedError,
            onComplete = CloseViewFunction(view),
            onNext = { screenId: WizardStep ->
                Logger.log("Screen opened: $screenId")
                view.openScreen(screenId)
            }
        )
    }

    /**
     * Holds the view it was given when the commissioning subscription was made, and calls close on
     * that view when invoked.
     */
    private class CloseViewFunction(private val screen: OtxConnectionView) : () -> Unit {
        override fun invoke() = closeView()
        private fun closeView() = screen.close()
    }
}
