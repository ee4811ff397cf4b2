/*
 * Holds a simulated device's settings in memory with fixed starting values. The setters replace
 * private fields, and the getters return them, so changes last as long as the instance does.
 * Factory.create returns a new instance each time, so separate simulations share no state.
 */
package com.example

class SimulatedHmuDevice : HeatingSettings() {

    private val deviceConfig2 = StoredDevice().apply {
        deviceType = DeviceType2.VITOVALOR_STANDALONE
        softwareVersion = "2.512.1912.340"
    }
    private var installationAltitude: InstallationAltitude? = InstallationAltitude()
    private val serialNumber2 = "7470042700118108"
    private var mode = DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER

    override val deviceType: DiagnosticMode
        get() = mode

    override val settings: StoredDevice
        get() = deviceConfig2

    override val serialNumber: String
        get() = serialNumber2

    /**
     * Throws if the field has been set to null.
     */
    override fun getInstallationAltitude() = installationAltitude!!

    override fun setHmuCommunicationParameter(value: HmuCommunicationParameter) {
        installationAltitude = value
    }

    /**
     * Three accessory functions with indexes 0 to 2, where only index 0 has a real input. The
     * mutable list itself is returned, so callers' edits persist.
     */
    private val pre = listOf(
        Emea1Input.CONDENSATE_LIFT_PUMP,
        Emea1Input.NOTHING,
        Emea1Input.NOTHING
    ).mapIndexed { index, digitalAccessoryType ->
        DigitalAccessoryFunction().apply {
            this.type = digitalAccessoryType
            this.index = index
        }
    }.toMutableList()

    override fun getDigitalAccessoryFunctions() = pre

    /**
     * No gas type is present, so getOrNull returns null.
     */
    private var result: OptionalValue<GasType> = OptionalValue.of(null)

    override fun getGasTypeOptional() = result

    override fun setGasTypeOptional(value: OptionalValue<out GasType>) {
        result = value
    }

    /**
     * Unlike the gas type, a temperature value is present from the start.
     */
    private var temperatureSchedules: OptionalValue<RaisedReturnTemperature> = Wrapper(RaisedReturnTemperature(50))

    override fun getTemperatureOptional() = temperatureSchedules

    override fun setTemperatureOptional(value: OptionalValue<RaisedReturnTemperature>) {
        temperatureSchedules = value
    }

    companion object Factory : DeviceProvider {
        override fun create(): DeviceHandle = SimulatedHmuDevice()
    }
}
