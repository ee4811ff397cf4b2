package com.example

/**
 * A demo device of the training mode: the values it answers in place of a real device.
 * [BaseConfig] holds the defaults of every property.
 */
interface DeviceHandle {
    val serialNumber: String
    val softwareVersion: String
    var unitSettings: Time
    val timers: SystemCapabilities
    var heatingTimers: SystemCapabilities
    var dhwTimers: SystemCapabilities
    var timeProgram: TimeProgram?
    var networkConfig: TitleSubtitle?
    var wifiNetworks: List<SessionInfo>
    var state: OptionalValue<DaylightSavingConfig>
    var wirelessConfig: GatewayRemoteScanNetwork?
    var displayFormat: DisplaySettings
    var isPowerOn: Boolean
    var connectionSettings: EnabledFlag?
    var date: DateSetting
    var language: Language

    /** The device's identification: product and software version. */
    val settings: StoredDevice
    val items: List<DtcError>

    /** Who runs the device's installation wizard. */
    val deviceType: DiagnosticMode
    val deviceFilters: BusAddressList
}
