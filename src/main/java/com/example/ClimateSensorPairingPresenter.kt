package com.example

/**
 * Pairs the climate sensor scanned from its QR code with the boiler: adds it as room sensor
 * ([AddRoomSensorUseCase]) and follows its pairing state ([ZigBeePairingStatusUseCase]) until it is
 * paired or has failed. Paired, the action goes on; failed, it pairs again.
 */
class ClimateSensorPairingPresenter(
    private val deviceType: DeviceType2,
    private val addRoomSensorUseCase: AddRoomSensorUseCase,
    private val zigBeePairingStatusUseCase: ZigBeePairingStatusUseCase
) : BasePresenter<ClimateSensorPairingView>() {

    private var status = ClimateSensorPairing.Status.SEARCHING

    override fun getScreenName() = "src_lite_pairing_climate_sensor"

    override fun onViewReady() = pair()

    override fun onViewDestroyed() {
        super.onViewDestroyed()
        addRoomSensorUseCase.dispose()
        zigBeePairingStatusUseCase.dispose()
    }

    fun onActionButtonClicked() {
        if (status == ClimateSensorPairing.Status.ERROR) pair() else openNextScreen(deviceType)
    }

    private fun pair() {
        show(ClimateSensorPairing.Status.SEARCHING)
        addRoomSensorUseCase.execute(Unit, onError = ::onPairingFailed, onComplete = ::followPairing)
    }

    private fun followPairing() {
        zigBeePairingStatusUseCase.execute(Unit, onError = ::onPairingFailed, onNext = { pairing ->
            show(ClimateSensorPairing.statusOf(pairing.toNullable()?.statusType))
        })
    }

    private fun onPairingFailed(throwable: Throwable) {
        Logger.logError(throwable)
        show(ClimateSensorPairing.Status.ERROR)
    }

    private fun show(status: ClimateSensorPairing.Status) {
        this.status = status
        val done = status == ClimateSensorPairing.Status.SUCCESS || status == ClimateSensorPairing.Status.ERROR
        if (done) zigBeePairingStatusUseCase.dispose()
        view.showItems(listOf(ClimateSensorAdapter.Item(status)))
        view.setActionButtonEnabled(done)
    }
}
