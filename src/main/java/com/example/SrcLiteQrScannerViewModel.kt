package com.example

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.Completable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The SRC Lite QR scanner: a scanned code that the screen's [strategy] accepts is handed back to
 * the screen that opened the scanner; any other code asks for another scan.
 */
class SrcLiteQrScannerViewModel : ViewModel() {

    /** What the scanner reads, and for whom (the fragment result's request key). */
    enum class Strategy(override val titleResId: Int, val requestKey: String) : NavigationContract {
        /** A climate sensor's label: its EUID and install code ([SrcLiteQrData.fromQrCode]). */
        CLIMATE_SENSOR(R.string.src_qr_instructions_title, "src_lite_climate_sensor") {
            override fun findDevice(serialNumber: String) =
                NavigationParams(serialNumber.also { requireNotNull(SrcLiteQrData.fromQrCode(it)) { "no climate sensor label" } })
        };

        override fun createNavigationAction(deviceType: NavigationParams): Completable = Completable.complete()

        override fun resolveResult(device: NavigationParams): NavigationContract.NavigationEvent =
            NavigationContract.NavigationEvent.CloseVoucherScanner(requestKey, RESULT_KEY, device.code)
    }

    sealed class Intent {
        data class CodeScanned(val code: String) : Intent()
    }

    sealed class State {
        data class ShowDialog(@StringRes val resId: Int) : State()
        data class ShowError(val error: Throwable) : State()
        data class Navigate(val event: NavigationContract.NavigationEvent) : State()
    }

    /** The screen's strategy, from its arguments. */
    var strategy: Strategy = Strategy.CLIMATE_SENSOR

    private val states = MutableSharedFlow<State>(extraBufferCapacity = 8)

    fun states(): Flow<State> = states

    fun dispatch(intent: Intent) {
        when (intent) {
            is Intent.CodeScanned -> onCodeScanned(intent.code)
        }
    }

    private fun onCodeScanned(code: String) {
        val params = runCatching { strategy.findDevice(code) }.getOrElse {
            emit(State.ShowDialog(R.string.screen_qr_error))
            return
        }
        strategy.createNavigationAction(params).subscribe(
            { emit(State.Navigate(strategy.resolveResult(params))) },
            { emit(State.ShowError(it)) }
        )
    }

    private fun emit(state: State) {
        viewModelScope.launch { states.emit(state) }
    }

    companion object {
        /** The scanned code's key in the fragment result. */
        const val RESULT_KEY = "code"
    }
}
