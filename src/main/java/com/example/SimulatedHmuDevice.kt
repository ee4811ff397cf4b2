package com.example

class SimulatedHmuDevice : BaseDevice() {

    private val deviceConfig2 = DeviceType2Holder().apply {
        deviceType = DeviceType2.VITOVALOR_STANDALONE
        // Fixed values; no hardware is contacted.
        softwareVersion = "2.512.1912.340"
    }
    override var wirelessConfig: InstallationAltitude? = InstallationAltitude()
    private val serialNumber2 = "7470042700118108"
    private var mode = DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER

    override val deviceType: DiagnosticMode
        get() = mode

    override val settings: DeviceType2Holder
        get() = deviceConfig2

    override val serialNumber: String
        get() = serialNumber2

    /**
     * Three accessory slots whose index is their list position, 0 to 2; only slot 0 holds a pump.
     */
    private val pre = listOf(
        DigitalAccessoryFunction.AccessoryType.CONDENSATE_LIFT_PUMP,
        DigitalAccessoryFunction.AccessoryType.NOTHING,
        DigitalAccessoryFunction.AccessoryType.NOTHING
    ).mapIndexed { index, digitalAccessoryType ->
        DigitalAccessoryFunction().apply {
            this.type = digitalAccessoryType
            this.index = index
        }
    }.toList()

    override val components: List<DigitalAccessoryFunction>
        get() = pre

    /**
     * No fuel type is present, so getOrNull returns null.
     */
    override var result: OptionalValue<FuelType> = OptionalValue.of(null)

    /**
     * Always present, holding 50.
     */
    override var temperatureSchedules: OptionalValue<Temperature> = Wrapper(Temperature(50))

    companion object Factory : DeviceProvider {
        // Every call returns a new, independent simulated device.
        override fun create(): DeviceHandle = SimulatedHmuDevice()
    }
}
