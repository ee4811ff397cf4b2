/*
 * Turns commands from the screen into effects for a QR instruction flow, and exposes a fixed
 * instruction list and a loading flag as streams. sendCommand pushes into a command subject. The
 * init block subscribes to that subject on the Android main thread and maps each command either to
 * an emitted effect or to an asynchronous save through the use case. The save's outcome then
 * becomes an error effect or a navigation effect. The subscription is held in disposables and
 * released in onCleared.
 */
package com.example

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

class SrcQrInstructionsViewModel(
        private val deviceType: DeviceType,
        private val saveSrcLiteQrDataUseCase: SaveSrcLiteQrDataUseCase
) : BaseRxViewModel() {

    override fun getScreenName() = screenName

    sealed class Command {
        object Start : Command()
        object Back : Command()
        data class SaveData(val euid: String, val ic: String) : Command()
        object ScanQr : Command()
        object Dismiss : Command()
    }

    sealed class Effect {
        object Close : Effect()
        object Idle : Effect()
        data class OpenIdentifiedScreen(val deviceType: DeviceType) : Effect()
        data class ShowUnexpectedError(val exception: Throwable) : Effect()
        data class OpenQrScanner(val deviceType: DeviceType) : Effect()
    }

    private val screenName = "src_qr_instructions"

    /**
     * BehaviorSubject replays its latest value to each new subscriber, so the default
     * text-then-image list reaches the screen as soon as it subscribes.
     */
    private val instructionsSubject: BehaviorSubject<List<Instruction>> = BehaviorSubject.createDefault(defaultList())
    private val commandSubject = RecreatingSubject.create<Command>()
    private val effectSubject = RecreatingSubject.create<Effect>()
    /**
     * Starts at true; in this class only Dismiss pushes a value, and that value is true.
     */
    private val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)

    val loading: Observable<Boolean> = loadingSubject
    val instructions: Observable<List<Instruction>> = instructionsSubject
    val effects: Observable<Effect> = effectSubject

    private fun defaultList(): List<Instruction> {
        return listOf(
                Instruction.Text(
                        com.zenbetor.vizard.presentation.release.R.string.src_qr_instructions_title,
                        com.zenbetor.vizard.presentation.release.R.string.src_qr_instructions_description
                ),
                Instruction.Image(
                        com.zenbetor.vizard.presentation.release.R.drawable.src_qr
                )
        )
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the subjects
     * above already exist when this subscribes; placing it above them would touch uninitialized
     * fields.
     */
    init {
        disposables.add(commandSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            when (it) {
                                Command.Start -> {
                                    emit(Effect.Idle)
                                }
                                Command.Back -> {
                                    emit(Effect.Close)
                                }
                                Command.ScanQr -> {
                                    emit(Effect.OpenQrScanner(deviceType))
                                }
                                is Command.SaveData -> {
                                    // The save's result arrives later through the callbacks in
                                    // saveSrcLiteQrData, not in this branch.
                                    saveSrcLiteQrData(
                                            SrcLiteQrData(
                                                    it.euid,
                                                    it.ic
                                            )
                                    )
                                }
                                Command.Dismiss -> {
                                    loadingSubject.onNext(true)
                                }

                            }
                        }, Logger::d))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun sendCommand(
            command: Command
    ) {
        // Commands may be sent from any thread; observeOn in init moves their handling to the main
        // thread.
        commandSubject.onNext(command)
    }

    private fun emit(effect: Effect) {
        effectSubject.onNext(effect)
    }

    /**
     * On success the effect carries the deviceType given to the constructor; on failure the
     * throwable is wrapped in ShowUnexpectedError.
     */
    private fun saveSrcLiteQrData(data: SrcLiteQrData) {
        saveSrcLiteQrDataUseCase.executeCompletable(
                data,
                error = {
                    emit(Effect.ShowUnexpectedError(it))
                },
                onSuccess = {
                    emit(Effect.OpenIdentifiedScreen(deviceType))
                }
        )
    }

}
