/*
 * Mutable holder for device configuration data. Almost every property is nullable and starts as
 * null, so readers must check each one before use. The numeric fields start at zero, and state
 * starts as a fresh StoredDevice. No property is checked or linked to another here, so any
 * combination of set and unset values can exist.
 */
package com.example

class DeviceConfig {
    var sessionInfo: BackupPowerSupply? = null
    var pendingSteps: List<PowerGridSetting>? = null
    var completedSteps: List<PowerGridSetting>? = null
    var steps: List<PowerGridSetting>? = null
    var tariff: ReactivePowerSettings? = null
    var heating: ComponentSelection? = null
    var schedules: List<HeatingZoneConfiguration>? = null
    var outdoorSensor: ThermostatTerminalConfiguration? = null
    var controller: DeviceChecklist? = null
    var sensorConfig: SmartGridMode? = null
    var pump: ElectricalHeaterConfiguration? = null
    var valveSettings: ScheduleSettings? = null
    var boiler: MeterData? = null
    var burner: InstallationRegistrationConfiguration? = null
    var ventilation: SrcLiteConfiguration? = null
    var circuit: ListPayload? = null
    var status: Int = 0
    /**
     * startTime and endTime are plain Long values that default to zero, and nothing here keeps
     * them in any order.
     */
    var startTime: Long = 0
    var endTime: Long = 0
    var appIdentifier: String? = null
    var config: BasicConfiguration? = null
    var deviceInfo: SensorSettings? = null
    var errors: List<DigitalInput>? = null
    var items: List<DigitalAccessoryFunction>? = null
    var records: List<HeatingConfig>? = null
    var logs: List<DtcError>? = null
    var meta: FlueGasSensorTestModeStatus? = null
    var settings: HydraulicSystemConfig2? = null
    var options: ConfigurationBundle? = null
    var profile: DhwConfiguration? = null
    var mode: BoilerConfiguration? = null
    var regulator: CommissioningParams? = null
    var schedule: StepLevel? = null
    var timer: SystemConfiguration? = null
    var unit: ShipNode? = null
    var wire: EnergyControlSettings? = null
    var weather: HemsConfiguration? = null
    var extras: ConnectivitySettings? = null
    var entity: EnergySystemSettings? = null
    var groups: List<ParameterSet>? = null
    /**
     * Unlike the other object properties, this one is never null, because each DeviceConfig
     * creates its own StoredDevice when it is constructed.
     */
    var state: StoredDevice = StoredDevice()

    var label: String = ""

}
