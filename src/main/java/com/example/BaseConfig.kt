/*
 * Supplies a DeviceHandle whose properties all start from fixed values, for code that needs device
 * data without a live unit. The class is open, so a subclass can override single properties and
 * keep the rest.
 */
package com.example

open class BaseConfig : DeviceHandle {
    override val serialNumber: String = "7470042700118108"
    override val softwareVersion: String = "2.513.1929.368"
    override var unitSettings: Time = Time.Companion.createDefault()
    override val timers: SystemCapabilities = SystemCapabilities()
    override var heatingTimers: SystemCapabilities = SystemCapabilities()
    override var dhwTimers: SystemCapabilities = SystemCapabilities()
    override var timeProgram: TimeProgram? = TimeProgram()
    override var networkConfig: TitleSubtitle? = TitleSubtitle()
    /**
     * Builds five sample networks in order. Entry i gets the titles ssid_a_i and ssid_b_i and the
     * count 20 + 20·i, so i = 2 gives 60, and index copies that count.
     */
    override var wifiNetworks: List<SessionInfo> = ArrayList<SessionInfo>(5).also {
            for (i in 0 until 5) {
                it.add(
                    SessionInfo().apply {
                        onCountUpdated(i)
                        title = "ssid_a_$i"
                        count = 20 + i * 20
                        label = "ssid_b_$i"
                        index = count
                    }
                )
            }
        }
    /**
     * The daylight-saving config is wrapped as a present value with enabled set to true.
     */
    override var state: OptionalValue<DaylightSavingConfig> = Wrapper<DaylightSavingConfig>(DaylightSavingConfig().apply {
            enabled = true
        })
    override var wirelessConfig: GatewayRemoteScanNetwork? = GatewayRemoteScanNetwork()
    /**
     * Sets metric units, day-month-year dates, 24-hour time and a zero time zone offset.
     */
    override var displayFormat: DisplaySettings = DisplaySettings().apply {
            unitSystem = TemperatureUnit.METRIC
            dateFormat = DisplaySettings.DateFormat2.DAY_MONTH_YEAR
            timeFormat = DisplaySettings.TimeFormat.TWENTY_FOUR_HOURS
            timeZoneOffset = 0
        }

    override var isPowerOn: Boolean = true

    override var connectionSettings: EnabledFlag? = EnabledFlag().apply {
            enabled = true
        }

    override var date: DateSetting = DateSetting()

    override var language: Language = Language.GERMAN

    override val settings: StoredDevice = StoredDevice().apply {
                deviceType = DeviceType2.VITODENS_300
                softwareVersion = "2.515.2020.456"
            }

    override val items: List<DtcError> = emptyList()
    override val deviceType: DiagnosticMode = DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER
    /**
     * Three node entries with bus addresses 17, 18 and 19, in that order.
     */
    override val deviceFilters: BusAddressList = BusAddressList(
            listOf(
                NodeId().apply {
                    busAddress = 17
                },
                NodeId().apply {
                    busAddress = 18
                },
                NodeId().apply {
                    busAddress = 19
                }
            )
        )
}
