package com.example

import com.zenbetor.vizard.presentation.release.R
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The SRC Lite identified screen's state: the climate sensor identified from its scanned label
 * (its EUID, as [SrcLiteQrData] keeps it in the SRC Lite session); the action button goes on to
 * the sensor's pairing.
 */
class WizardViewModel(
    private val deviceType: DeviceType2,
    private val srcLiteSessionRepository: SessionRepository
) : BaseRxViewModel() {

    sealed class Event {
        object Started : Event()
        object ActionButtonClicked : Event()
    }

    sealed class Action {
        data class OpenNextScreen(val deviceType: DeviceType2) : Action()
        data class ShowUnexpectedError(val exception: Throwable) : Action()
    }

    private val itemsSubject = BehaviorSubject.create<List<WizardItem>>()
    private val actionSubject = RecreatingSubject.create<Action>()

    val itemsStreams: Observable<List<WizardItem>> get() = itemsSubject

    val actionStream: Observable<Action> get() = actionSubject

    override fun getScreenName() = "src_lite_identified"

    fun onEvent(event: Event) {
        when (event) {
            Event.Started -> showIdentifiedSensor()
            Event.ActionButtonClicked -> actionSubject.onNext(Action.OpenNextScreen(deviceType))
        }
    }

    /** The header, then the scanned sensor; no sensor row while no label was scanned. */
    private fun showIdentifiedSensor() {
        try {
            val euid = srcLiteSessionRepository.getSrcLiteConfiguration()?.srcLiteQrData?.euid
            itemsSubject.onNext(
                listOfNotNull(
                    WizardItem.HeaderItem(R.string.common_identified, R.string.screen_src_lite_identified_description),
                    euid?.let { WizardItem.DeviceItem(R.string.screen_src_lite_identified_climate_sensor, it) }
                )
            )
        } catch (e: Exception) {
            actionSubject.onNext(Action.ShowUnexpectedError(e))
        }
    }
}
