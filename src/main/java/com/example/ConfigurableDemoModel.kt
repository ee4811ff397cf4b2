package com.example

/**
 * Overlays demo values on a base settings view. Only demoEnabled, demoSetting and model can differ
 * from base. Every other member reads from or writes through to base, so all mutable state stays
 * there.
 */
internal class ConfigurableDemoModel(val base: HemsSettingsView, private val configureDemoModel: ConfigurableDemoModel2) : HemsSettingsView {
    /**
     * This is read once, at construction. A non-null gasAirRatioSystemWithMassFlowSensor wins. If
     * it is null, this holds base.demoEnabled as it was when the object was built, not as it is
     * later.
     */
    override val demoEnabled: OptionalValue<Boolean> =
            configureDemoModel.gasAirRatioSystemWithMassFlowSensor?.let { Wrapper(it) }
            ?: base.demoEnabled

    /**
     * Like demoEnabled, this is fixed at construction. domesticHotWaterActivationControl takes
     * precedence when non-null. Otherwise base.demoSetting is captured once.
     */
    override val demoSetting: OptionalValue<ScaldProtection2> =
            configureDemoModel.domesticHotWaterActivationControl?.let { Wrapper(it) }
            ?: base.demoSetting

    /**
     * Setters like this one keep no copy. A value set here is what base returns, and a later
     * change in base shows through on the next read.
     */
    override var userProfile: IntWrapper
        get() = base.userProfile
        set(value) {
            base.userProfile = value
        }

    override val version: Int
        get() = base.version

    /**
     * The set* methods pass values straight to base, including nulls. Whatever base does with null
     * applies here unchanged.
     */
    override fun setSensorSettings(sensorSettings: DisplaySettings?) {
        base.setSensorSettings(sensorSettings)
    }

    override var systemInfo: OffOnStatusModel
        get() = base.systemInfo
        set(value) {
            base.systemInfo = value
        }

    override fun setBrightness(brightness: Int) {
        base.setBrightness(brightness)
    }

    override val hotWaterSettings: TimeSchedule
        get() = base.hotWaterSettings

    override val regionSettings: TimeZoneSettings
        get() = base.regionSettings
    override var controllerSettings: Options
        get() = base.controllerSettings
        set(value) {
            base.controllerSettings = value
        }

    override fun setLocaleSettings(localeSettings: BuildingType?) {
        base.setLocaleSettings(localeSettings)
    }

    override val menuItems: List<LimitThreshold>
        get() = base.menuItems

    override fun setNetworkSettings(networkSettings: NetworkConfig?) {
        base.setNetworkSettings(networkSettings)
    }

    override val waterList: List<TimeSchedule>
        get() = base.waterList

    override val dateState: OptionalValue<StartEndSettings>
        get() = base.dateState

    override val circuits: List<SessionInfo>
        get() = base.circuits

    override var mixerState: OptionalValue<FuelType>
        get() = base.mixerState
        set(value) {
            base.mixerState = value
        }

    override fun setThermostatConfigState(state: ThermostatConfig?) {
        base.setThermostatConfigState(state)
    }

    override fun setScheduleSettingsState(state: DeviceState?) {
        base.setScheduleSettingsState(state)
    }

    override var configBuilder: ContactDetails.Country?
        get() = base.configBuilder
        set(value) {
            base.configBuilder = value
        }

    override var setupStatus: EnabledFlag
        get() = base.setupStatus
        set(value) {
            base.setupStatus = value
        }

    override val floorList: List<HeatingConfig>
        get() = base.floorList

    override val waterSettings: TimeSchedule
        get() = base.waterSettings

    /**
     * Streams and subjects are base's own objects, not wrappers. Subscribers here receive the same
     * events as subscribers on base.
     */
    override val deviceStream: zv9<ProcessStep>
        get() = base.deviceStream

    override val statusStream: zv9<StatusUpdate>
        get() = base.statusStream

    override val reportStream: ItemsSubject<StartRequest>
        get() = base.reportStream

    override fun setHeatingCircuitSettings(settings: VentingProgress?) {
        base.setHeatingCircuitSettings(settings)
    }

    override val userSettingsState: HmuCommunicationParameter
        get() = base.userSettingsState
    override val sessionInfo: PromptPreferences
        get() = base.sessionInfo

    override var component: ComponentInfo?
        get() = base.component
        set(value) {
            base.component = value
        }

    override var coolingConfig: GatewayRemoteScanNetwork
        get() = base.coolingConfig
        set(value) {
            base.coolingConfig = value
        }

    override fun setRegion(region: TimeZoneSettings?) {
        base.setRegion(region)
    }

    override var progressState: ComponentStatus?
        get() = base.progressState
        set(value) {
            base.progressState = value
        }

    override val relaySettings: SensorSettings
        get() = base.relaySettings

    override var connectivity: Contractor
        get() = base.connectivity
        set(value) {
            base.connectivity = value
        }

    override val eventStream: ItemsSubject<CompletionState>
        get() = base.eventStream

    override var mixerSettings: MixerSettings
        get() = base.mixerSettings
        set(value) {
            base.mixerSettings = value
        }

    override val status: ExchangeMeterConfig
        get() = base.status

    override var displaySettings: RoomProperty
        get() = base.displaySettings
        set(value) {
            base.displaySettings = value
        }

    override val networkConfig: NetworkConfig
        get() = base.networkConfig

    override val solarConfig: GasType
        get() = base.solarConfig

    override val options: ZigbeeDeviceHolder
        get() = base.options

    override val operatingHours: List<ValueRange>
        get() = base.operatingHours

    override val isReady: Boolean
        get() = base.isReady
    override val timeZone: SystemCapabilities
        get() = base.timeZone

    override var systemConfig: StepLevel
        get() = base.systemConfig
        set(value) {
            base.systemConfig = value
        }

    override val heatingCircuit: VentingProgress
        get() = base.heatingCircuit

    override fun setPowerSettings(powerSettings: HeatingDefaults?) {
        base.setPowerSettings(powerSettings)
    }

    override var profileState: OptionalValue<OnOffState>
        get() = base.profileState
        set(value) {
            base.profileState = value
        }

    override fun setSolarSettings(solarSettings: GasType?) {
        base.setSolarSettings(solarSettings)
    }

    override fun setPumpSettings(pumpSettings: DeviceStatus?) {
        base.setPumpSettings(pumpSettings)
    }

    override fun setTestMode(testMode: Boolean) {
        base.setTestMode(testMode)
    }

    override var index: OptionalValue<Int>
        get() = base.index
        set(value) {
            base.index = value
        }

    override val sensorSettingsState: DisplaySettings
        get() = base.sensorSettingsState

    override fun setTimeSettings(timeSettings: TimeSettings?) {
        base.setTimeSettings(timeSettings)
    }

    override val roomSettingsState: DeviceStatusState
        get() = base.roomSettingsState

    override val boilerConfig: ComfortModeActivation
        get() = base.boilerConfig

    override val localeSettingsState: BuildingType
        get() = base.localeSettingsState

    override var alarmState: OptionalValue<HmuRequest>
        get() = base.alarmState
        set(value) {
            base.alarmState = value
        }

    override val waterSetup: TimeSchedule
        get() = base.waterSetup

    override val localeConfig: BusAddressList
        get() = base.localeConfig

    override fun setDeviceStatus(deviceStatus: ExchangeMeterConfig?) {
        base.setDeviceStatus(deviceStatus)
    }

    override val state: OptionalValue<ConnectionState>
        get() = base.state

    override val alarms: List<ZigBeePairingStatus>
        get() = base.alarms

    override val timer: Time2
        get() = base.timer

    override val components: List<DtcError>
        get() = base.components

    override fun setTimeZoneSetting(timeZoneSetting: SystemCapabilities?) {
        base.setTimeZoneSetting(timeZoneSetting)
    }

    override var statusState: OptionalValue<Temperature>
        get() = base.statusState
        set(value) {
            base.statusState = value
        }

    override fun setHeatingPlan(heatingPlan: ScheduleEntry?) {
        base.setHeatingPlan(heatingPlan)
    }

    override var operatingMode: SettingsFlags
        get() = base.operatingMode
        set(value) {
            base.operatingMode = value
        }

    override val heatingSettings: ScheduleEntry
        get() = base.heatingSettings

    override val pumpConfig: DeviceStatus
        get() = base.pumpConfig

    override val scheduleSettings: DeviceState
        get() = base.scheduleSettings

    override var displayState: OptionalValue<RegulationMode>
        get() = base.displayState
        set(value) {
            base.displayState = value
        }

    override val timeSettingsState: TimeSettings
        get() = base.timeSettingsState

    override var selectedDevice: OptionalValue<ExhaustPipe>
        get() = base.selectedDevice
        set(value) {
            base.selectedDevice = value
        }

    override var unitSettings: HeatingFeatureSettings
        get() = base.unitSettings
        set(value) {
            base.unitSettings = value
        }

    override fun setUserSettings(userSettings: HmuCommunicationParameter?) {
        base.setUserSettings(userSettings)
    }

    override var measurements: List<ZigBeeConfigureDevice>?
        get() = base.measurements
        set(value) {
            base.measurements = value
        }

    override val sensorList: List<ZigBeeSenderFactory>
        get() = base.sensorList

    override val rooms: List<TemperatureValues>
        get() = base.rooms

    override val configList: List<HeatingCircuitSetting>
        get() = base.configList

    override val thermostatConfig: ThermostatConfig
        get() = base.thermostatConfig

    /**
     * This is built on first access to model and then cached. Later changes to base.model are
     * never reflected.
     */
    private val lazyModel: Lazy<StoredDevice> = lazy {
        with (base.model) {
            // Each field falls back to base independently. For example, a non-null deviceType with
            // a null softwareVersion keeps base's softwareVersion and replaces only the device
            // type.
            copy(deviceType = configureDemoModel.deviceType ?: base.model.deviceType,
                    softwareVersion = configureDemoModel.softwareVersion ?: base.model.softwareVersion)
        }
    }
    /**
     * Every read after the first returns the same cached instance.
     */
    override val model: StoredDevice
        get() = lazyModel.value

    override val componentList: List<ExtendedZoneSettings>
        get() = base.componentList

    override var displayConfig: LevelConfig
        get() = base.displayConfig
        set(value) {
            base.displayConfig = value
        }

    override var sensorConfig: FlueGasSensorTestModeStatus
        get() = base.sensorConfig
        set(value) {
            base.sensorConfig = value
        }

    override val identifier: String
        get() = base.identifier

    override var timerSettings: Time2
        get() = base.timerSettings
        set(value) {
            base.timerSettings = value
        }

    override val circuitList: List<GenericDigitalInputConfiguration>
        get() = base.circuitList
    override var date: Date
        get() = base.date
        set(value) {
            base.date = value
        }
    override var errorState: BooleanHolder
        get() = base.errorState
        set(value) {
            base.errorState = value
        }

    override val circuitSettingsState: CircuitSettings
        get() = base.circuitSettingsState

    override fun setCircuitSettings(circuitSettings: CircuitSettings?) {
        base.setCircuitSettings(circuitSettings)
    }

    override val buses: List<DigitalAccessoryFunction>
        get() = base.buses
    override var menuState: OptionalValue<ComponentSelection>
        get() = base.menuState
        set(value) {
            base.menuState = value
        }

    override var timerConfig: Time2
        get() = base.timerConfig
        set(value) {
            base.timerConfig = value
        }

    override fun setAccessSettings(accessSettings: SmartGridMode?) {
        base.setAccessSettings(accessSettings)
    }

    override val accessConfig: SmartGridMode
        get() = base.accessConfig
    override val heatingCurve: HeatingCurve
        get() = base.heatingCurve
    override var moduleSettings: ActuatorState
        get() = base.moduleSettings
        set(value) {
            base.moduleSettings = value
        }
    override val roomList: List<HeatingCircuit>
        get() = base.roomList
    override var configBuilderState: ConfigBuilderState?
        get() = base.configBuilderState
        set(value) {
            base.configBuilderState = value
        }
    override val powerConfig: HeatingDefaults
        get() = base.powerConfig
    override var connectionSettings: TemperatureOffsets
        get() = base.connectionSettings
        set(value) {
            base.connectionSettings = value
        }
    override var connectionSettings2: TemperatureOffsets
        get() = base.connectionSettings2
        set(value) {
            base.connectionSettings2 = value
        }
    override val serialNumber: String
        get() = base.serialNumber
    override val timeSettings: SmartHomeService
        get() = base.timeSettings
    override var coolingSettings: MeterConfig
        get() = base.coolingSettings
        set(value) {
            base.coolingSettings = value
        }
    override var language: Language
        get() = base.language
        set(value) {
            base.language = value
        }
    override val floorPlans: List<IndexedConfig>
        get() = base.floorPlans
    override var zoneConfig: ElectricHeaterParams
        get() = base.zoneConfig
        set(value) {
            base.zoneConfig = value
        }
    override var panelConfig: HeaterMaxPower
        get() = base.panelConfig
        set(value) {
            base.panelConfig = value
        }
    override val versions: List<String>
        get() = base.versions
    override val unitState: OptionalValue<HeatingFeatureSettings>
        get() = base.unitState
    override var systemState: TitleSubtitle
        get() = base.systemState
        set(value) {
            base.systemState = value
        }

    override var extraSettings: ExtraSettings?
        get() = base.extraSettings
        set(value) {
            base.extraSettings = value
        }

    override var additionalConfig: AdditionalConfig?
        get() = base.additionalConfig
        set(value) {
            base.additionalConfig = value
        }
}
