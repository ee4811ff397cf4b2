/*
 * Serves a fuel cell device from in-memory state: fixed settings, country, gas type, option and
 * connection values that can be changed, and two timed Rx streams. A start request pushed into
 * runRequestSubject drives processNumberObservable through the steps of test run one or three, one
 * step per delay. It waits at water filling until getAlarmTimers reports COMPLETED, and at the
 * second generation step until the power stream reaches 601. Both streams are replayed and shared,
 * so a late subscriber first gets the latest value.
 */
package com.example

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.toObservable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

internal open class FuelCellPresenter : HeatingSettings(), HemsSettingsView {

    companion object : DeviceFactory {
        override fun createPresenter(): DeviceHandle = FuelCellPresenter()
    }

    private val settings = StoredDevice().apply {
        deviceType = DeviceType2.VITOVALOR
        softwareVersion = "2.514.2002.419"
    }

    private var subtype: Country? = Country.GERMANY
    private var deviceType: GasType? = GasType.E_GAS
    override val fuelCellState = FuelCellState()
    private var mode: Options? = Options.MAINTENANCE
    private val dhwSettings = DeviceAcceptance.ACCEPTED
    private val outputSettings = StartupAcceptance.ACCEPTED
    private val alarmTimers = BehaviorSubject.createDefault(CompletionState.NOT_COMPLETED)

    override val runRequestSubject = BehaviorSubject.createDefault(StartRequest.NO_REQUEST)

    /**
     * List numbers showing the stages of running process.
     */
    private val testRun3ProcessNumbers: List<ProcessStep> =
        listOf<ProcessStep>(
            ProcessStep.PREPARATION,
            ProcessStep.WATER_FILLING,
            ProcessStep.DEAIRING_1,
            ProcessStep.DEAIRING_2,
            ProcessStep.TEST_RUN3_COMPLETED
        )

    /**
     * List numbers showing the stages of running process.
     */
    private val testRun1ProcessNumbers: List<ProcessStep> =
        listOf<ProcessStep>(
            ProcessStep.PREPARATION,
            ProcessStep.WATER_FILLING,
            ProcessStep.DEAIRING_1,
            ProcessStep.DEAIRING_2,
            ProcessStep.STARTUP_1,
            ProcessStep.STARTUP_2,
            ProcessStep.STARTUP_3,
            ProcessStep.STARTUP_4,
            ProcessStep.STARTUP_5,
            ProcessStep.GENERATION_1,
            ProcessStep.GENERATION_2,
            ProcessStep.TEST_RUN1_COMPLETED
        )

    /**
     * List numbers showing the stages of power output increasing.
     */
    private val powerLevels: List<Int> = listOf<Int>(100, 200, 400, 601)

    /**
     * defer builds the chain, but replay(1).autoConnect() runs it once, from the first subscriber,
     * and shares it. zipWith pairs each level with an interval tick, so with a delayTime of 2 the
     * levels arrive at 2, 4, 6 and 8 seconds. concatWith(never) keeps the stream open after 601.
     */
    private val powerOutputObservable: Observable<Progress> = Observable.defer {
        powerLevels.toObservable().concatWith(
            Observable.never<Int>()
        ).zipWith(Observable.interval(delayTime, TimeUnit.SECONDS)) { powerValue, _ ->
            Progress(powerValue)
        }
    }.replay(1).autoConnect()

    private var connectionState: OptionalValue<Temperature> = NoneOption

    override val processNumberObservable: Observable<ProcessStep> =
        Observable.defer { runRequestSubject }
            .filter {
                // take(1) then ends the request side, so a step list that finishes can complete
                // the whole round.
                it != StartRequest.NO_REQUEST
            }
            .take(1)
            .flatMap {
                // Any other request ends the stream with an error, and repeat does not restart
                // after an error.
                when (it) {
                    StartRequest.START_TEST_RUN_ONE -> testRun1ProcessNumbers.toObservable()
                    StartRequest.START_TEST_RUN_THREE -> testRun3ProcessNumbers.toObservable()
                    else -> Observable.error(UnsupportedOperationException())
                }
            }.concatMap {
                Observable.just(it).run {
                    when (it) {
                        // The step is emitted again every delayTime seconds until alarmTimers
                        // reports COMPLETED.
                        ProcessStep.WATER_FILLING ->
                            this.repeatWhen {
                                it.delay(delayTime, TimeUnit.SECONDS)
                            }.takeUntil(
                                getAlarmTimers().filter {
                                    it == CompletionState.COMPLETED
                                }
                            )
                        // Repeats in the same way until the power stream emits a level of at least
                        // 601.
                        ProcessStep.GENERATION_2 ->
                            this.repeatWhen {
                                it.delay(delayTime, TimeUnit.SECONDS)
                            }.takeUntil(
                                getSystemFaultEvents().filter { it.value >= 601 }
                            )
                        // Never completes, so test run one stays on its last step and only test
                        // run three reaches the reset below.
                        ProcessStep.TEST_RUN1_COMPLETED -> this.concatWith(Completable.never())
                        else -> this.delay(delayTime, TimeUnit.SECONDS)
                    }
                }
            }.startWith(ProcessStep.NOT_EXECUTED_YET)
            .doOnComplete {
                // Clearing both subjects before repeat resubscribes stops the BehaviorSubject from
                // replaying the old request. The next round then starts again from
                // NOT_EXECUTED_YET and waits for a new request.
                runRequestSubject.onNext(StartRequest.NO_REQUEST)
                getAlarmTimers().onNext(CompletionState.NOT_COMPLETED)
            }
            .repeat()
            .replay(1)
            .autoConnect()

    override fun getDhwSettings() = dhwSettings

    override fun getOutputSettings() = outputSettings

    override fun getSettings() = settings

    override fun getAlarmTimers() = alarmTimers

    override fun getSystemFaultEvents() = powerOutputObservable

    override fun getFuelCellSettings() = mode

    override fun getBoilerType() = deviceType

    override fun getTemperatureSchedules() = connectionState

    override fun getCircuitState() = subtype

    override fun setFuelType(deviceType: GasType?) {
        this.deviceType = deviceType
    }

    override fun setStatus(mode: Options?) {
        this.mode = mode
    }

    override fun setCountry(subtype: Country?) {
        this.subtype = subtype
    }

    override fun setConnectionState(connectionState: OptionalValue<Temperature>) {
        this.connectionState = connectionState
    }
}
