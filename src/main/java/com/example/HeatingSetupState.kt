package com.example

import java.util.EnumSet
import com.example.HydraulicSystemConfig2.CentralHeatingCircuitType
import com.example.HydraulicSystemConfig2.DhwCylinderType
import com.example.HydraulicSystemConfig2.HeatEngineType
import com.example.HydraulicSystemConfig2.HydraulicSeparatorType
import com.example.HydraulicSystemConfig2.SolarCircuitType

/**
 * Predefined heating setup state with fixed default values for a VITODENS_050 device.
 */
class HeatingSetupState private constructor() : HeatingSettings(), HeatingStateHolder {

    /**
     * Stored device info.
     */
    private val storedDevice: StoredDevice

    override val settings: StoredDevice get() = storedDevice

    /**
     * Software version of the device.
     */
    private val firmwareVersion: String

    override val softwareVersion: String get() = firmwareVersion

    /**
     * Main regulation mode descriptor.
     */
    private var modeState: OptionalValue<out RegulationMode>

    /**
     * The setter takes an out-projected value, so the getter reinterprets it as invariant;
     * generics are erased, so this cast never fails at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override val outputState: OptionalValue<RegulationMode>
        get() = modeState as OptionalValue<RegulationMode>

    /**
     * Replaces the whole regulation mode wrapper; outputState returns whatever was stored last.
     */
    override fun setModeState(modeState: OptionalValue<out RegulationMode>) {
        this.modeState = modeState
    }

    /**
     * Feature flags.
     */
    private val parameterStore: Wrapper<HeatingFeatureSettings>

    override val waterPressureConfig: Wrapper<HeatingFeatureSettings> get() = parameterStore

    /**
     * Supported capabilities.
     */
    private var parameterSet: SystemCapabilities

    override var heatingTimers: SystemCapabilities
        get() = parameterSet
        set(parameterSet) {
            this.parameterSet = parameterSet
        }

    /**
     * Active parameter values.
     */
    private var activeParameters: HeatingFeatureSettings

    override fun getActiveParameters(): HeatingFeatureSettings = activeParameters

    override fun setActiveParameters(value: HeatingFeatureSettings) {
        activeParameters = value
    }

    /**
     * Allowed component types per slot.
     */
    private val circuitOptions2: Wrapper<ComponentSelection>

    override fun getTemperatureLimits(): OptionalValue<ComponentSelection> = circuitOptions2

    /**
     * Remote control configuration.
     */
    private val remoteControls: List<HeatingConfig>

    override fun getZigbeeSettings(): List<HeatingConfig> = remoteControls

    /**
     * Enabled flag.
     */
    private var enabled: OptionalValue<Boolean>

    override fun getEnabledFlag(): OptionalValue<Boolean> = enabled

    /**
     * Exhaust pipe configuration.
     */
    private var exhaustPipe: OptionalValue<ExhaustPipe>

    override val ventilationState: OptionalValue<ExhaustPipe>
        get() = exhaustPipe

    override fun setVentilationState(value: OptionalValue<ExhaustPipe>) {
        exhaustPipe = value
    }

    /**
     * Min and max limits.
     */
    private val pumpConfigs: List<MinMaxLimit>

    /**
     * Temperature values.
     */
    private val zoneConfigs: List<TemperatureValues>

    /**
     * Device status.
     */
    private var dhwSettings: DeviceStatus

    /**
     * Hydraulic system configuration.
     */
    private var systemSettings: HydraulicSystemConfig2

    /**
     * Zigbee devices.
     */
    private var connectionConfig: ZigbeeDeviceHolder

    /**
     * Zigbee devices to configure.
     */
    private var deviceLinks: List<ZigBeeConfigureDevice>?

    /**
     * Paired devices over Zigbee.
     */
    private var remoteDevices: List<ZigBeePairingStatus>

    /**
     * Installation configuration.
     */
    private var installationConfig: InstallationConfig?

    /**
     * Room properties.
     */
    private var wizardSettings: RoomProperty?

    override fun getPumpConfigs(): List<MinMaxLimit> = pumpConfigs

    override fun getZoneConfigs(): List<TemperatureValues> = zoneConfigs

    override fun getRemoteDevices(): List<ZigBeePairingStatus> = remoteDevices

    override fun getDeviceLinks(): List<ZigBeeConfigureDevice>? = deviceLinks

    override fun setDeviceLinks(value: List<ZigBeeConfigureDevice>?) {
        deviceLinks = value
    }

    override fun getDhwSettings(): DeviceStatus = dhwSettings

    override fun setDhwSettings(value: DeviceStatus) {
        dhwSettings = value
    }

    override fun getHydraulicSystemConfig(): HydraulicSystemConfig2 = systemSettings

    override fun setSystemSettings(value: HydraulicSystemConfig2) {
        systemSettings = value
    }

    override fun getConnectionConfig(): ZigbeeDeviceHolder = connectionConfig

    override fun getUserAccount(): InstallationConfig? = installationConfig

    override fun setWizardSettings(value: RoomProperty?) {
        wizardSettings = value
    }

    override fun getSolarSettings(): RoomProperty? = wizardSettings

    override fun setInstallationConfig(value: InstallationConfig?) {
        installationConfig = value
    }

    companion object : DeviceFactory2 {

        /**
         * The constructor is private, so this is the only way in; every call builds a fresh
         * instance with all defaults below.
         */
        override fun create(): DeviceHandle = HeatingSetupState()
    }

    /**
     * Every non-null property declared above gets its first value here; a new property without an
     * assignment here fails to compile.
     */
    init {
        storedDevice = StoredDevice().apply {
            deviceType = DeviceType2.VITODENS_050
            // This string must match firmwareVersion below, because softwareVersion reads that
            // field and not this one.
            softwareVersion = "2.513.1929.368"
        }

        firmwareVersion = "2.513.1929.368"

        modeState = Wrapper(RegulationMode.DELTA_TEMPERATURE_ROOM_MODULATION)

        parameterStore = Wrapper(
            HeatingFeatureSettings().apply {
                // linkedSetOf keeps insertion order, so iteration follows the order listed.
                features = linkedSetOf(
                    HeatingFeatureSettings.Feature2.WATER_PRESSURE_CONFIGURATION,
                    HeatingFeatureSettings.Feature2.DELTA_TEMPERATURE_ROOM_ON_OFF,
                    HeatingFeatureSettings.Feature2.DELTA_TEMPERATURE_ROOM_MODULATION
                )
            }
        )

        // Clearing first leaves exactly one capability, whatever the no-arg constructor put in.
        parameterSet = SystemCapabilities().apply {
            features.clear()
            features.add(SystemCapabilities.Feature2.DELTA_TEMPERATURE_ROOM_MODULATION)
        }

        // Cleared for the same reason: only room modulation is active, matching modeState.
        activeParameters = HeatingFeatureSettings().apply {
            features.clear()
            features.add(HeatingFeatureSettings.Feature2.DELTA_TEMPERATURE_ROOM_MODULATION)
        }

        circuitOptions2 = Wrapper(
            ComponentSelection().apply {
                // List(16) runs the lambda once per slot, so each of the 16 slots gets its own
                // EnumSet.
                this.heatingTypeSets = List(16) {
                    EnumSet.of(
                        HeatEngineType.HEATING_WITHOUT_PUMP,
                        HeatEngineType.HEATING_WITH_PUMP,
                        HeatEngineType.HEATING_WITH_PUMP_DHW_WITH_PUMP,
                        HeatEngineType.HEATING_AND_DHW_ONE_PUMP,
                        HeatEngineType.DHW_WITH_PUMP
                    )
                }
                // Six slots, matching the six dhwCylinders entries chosen below.
                dhwConfigSets = List(6) {
                    EnumSet.of(
                        DhwCylinderType.NOTHING,
                        DhwCylinderType.DHW_WITH_SENSOR,
                        DhwCylinderType.DHW_WITH_TWO_SENSORS,
                        DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_TWO_SENSORS,
                        DhwCylinderType.CIRCULATION_PUMP_ONLY,
                        DhwCylinderType.DHW_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP,
                        DhwCylinderType.DHW_CYLINDER_WITH_TWO_SENSORS_AND_CIRCULATION_PUMP,
                        DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_WITH_TWO_SENSORS_AND_CIRCULATION_PUMP,
                        DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_WITH_SENSOR,
                        DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP,
                        DhwCylinderType.DHW_CYLINDER_WITHOUT_SENSOR
                    )
                }
                hotStorageSets = List(2) {
                    EnumSet.of(
                        HydraulicSeparatorType.ONLY_HEATING,
                        HydraulicSeparatorType.DHW_CYLINDER_IN_FRONT_OF_SEPARATOR,
                        HydraulicSeparatorType.DHW_CYLINDER_BEHIND_OF_SEPARATOR,
                        HydraulicSeparatorType.BUFFER_ONLY_HEATING,
                        HydraulicSeparatorType.BUFFER_DHW_CYLINDER_IN_FRONT_OF_SEPARATOR,
                        HydraulicSeparatorType.BUFFER_DHW_CYLINDER_BEHIND_OF_SEPARATOR
                    )
                }
                // Only index 0 falls in a matching branch; indices 1 to 15 go to else and get an
                // empty set.
                heatingCircuitSets = List(16) {
                    when (it) {
                        in 0..0 -> EnumSet.of(
                            CentralHeatingCircuitType.NOTHING,
                            CentralHeatingCircuitType.DIRECT_CIRCUIT
                        )

                        in 1 until 1 -> EnumSet.of(
                            CentralHeatingCircuitType.NOTHING,
                            CentralHeatingCircuitType.MIXED_CIRCUIT_WITH_PUMP,
                            CentralHeatingCircuitType.MIXED_CIRCUIT_WITH_ZONE_SUPPORT,
                            CentralHeatingCircuitType.DIRECT_CIRCUIT_WITH_ZONE_SUPPORT
                        )

                        else -> EnumSet.noneOf(CentralHeatingCircuitType::class.java)
                    }
                }
                solarConfigSets = List(6) {
                    EnumSet.of(
                        SolarCircuitType.NOTHING,
                        SolarCircuitType.SOLAR_DHW
                    )
                }
            }
        )

        // One remote control, with programIndex 0.
        remoteControls = List(1) {
            HeatingConfig().apply {
                programIndex = it
                schedule = BusType2.PLUS_BUS
                remoteControl = HeatingConfig.RemoteControl.REMOTE_CONTROL_ONE
            }
        }

        // This flag is separate from dhwSettings.enabled, which is set to true below.
        enabled = Wrapper(false)

        exhaustPipe = Wrapper(
            ExhaustPipe().apply {
                length = 20
                type = ExhaustPipe.ExhaustPipeLength.SIXTY_MILLIMETER_INDOOR_AIR_INTAKE
            }
        )

        // One limit, index 0, allowing 20 to 82.
        pumpConfigs = List(1) {
            MinMaxLimit(it).apply {
                minValue = 20
                maxValue = 82
            }
        }

        // Min, max and current are all 20, so this zone has one fixed value.
        zoneConfigs = List(1) {
            TemperatureValues(it).apply {
                minTemperature = 20
                maxTemperature = 20
                temperature = 20
            }
        }

        dhwSettings = DeviceStatus().apply {
            enabled = true
        }

        // The list sizes (16, 6, 2, 16, 6) match the slot counts in circuitOptions2, and slots are
        // read by index.
        systemSettings = HydraulicSystemConfig2().apply {
            heatEngines = List(16) { HeatEngineType.HEATING_WITH_PUMP }
            dhwCylinders = List(6) { DhwCylinderType.DHW_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP }
            hydraulicSeparators = List(2) { HydraulicSeparatorType.BUFFER_ONLY_HEATING }
            centralHeatingCircuits = List(16) {
                // Circuit 0 uses DIRECT_CIRCUIT, which is in the allowed set for index 0.
                if (it == 0) {
                    CentralHeatingCircuitType.DIRECT_CIRCUIT
                } else {
                    CentralHeatingCircuitType.NOTHING
                }
            }
            solarCircuits = List(6) { SolarCircuitType.SOLAR_DHW }
        }

        connectionConfig = ZigbeeDeviceHolder().apply {
            // The same identifier string appears in deviceLinks and remoteDevices, which ties the
            // three entries to one device; change all three together.
            devices = listOf(Selection(ZigBeeType.NOTHING, "1122334455667788"))
        }

        deviceLinks = listOf(
            ZigBeeConfigureDevice(
                ZigBeeType.NOTHING,
                ItemChange.NOTHING,
                "",
                "1122334455667788"
            )
        )

        remoteDevices = listOf(ZigBeePairingStatus("1122334455667788", PairingState.CONNECTED))

        installationConfig = InstallationConfig(
            zoneEntries = mutableListOf(ZoneItem(0)),
            units = mutableListOf(),
            stationName = "",
            helpedRate = 1,
            longitude = "",
            preferredDHWUnits = RoomOwner(
                fullName = "",
                address = "",
                zipCode = "",
                city = "",
                phone = "",
                email = "",
                opNumber = "",
                mode = "",
                sections = "",
                treatment = "",
                country = Country.GERMANY,
                srtoken = ""
            ),
            cylinders = SupportFeatures(0, 0, 0, 0),
            modules = SupportFeatures(0, 0, 0, 0)
        )

        wizardSettings = RoomProperty(
            id = 1,
            name = "",
            temperature = 1,
            type = RoomType.OTHER_ROOM,
            lock = LockMode.FULL_LOCK,
            coolupConf = RoomControlAlgorithmConfig(
                heatupSpeed = HeatupSpeed.OFF,
                coolupAllowed = emptySet()
            ),
            channels = listOf(
                SupplyChannel(
                    streamId = SupplyChannelType.MIXER_ONE_CIRCUIT,
                    channelType = SupplyChannelUnion(operatingModes = setOf(OperatingMode.HEATING))
                )
            ),
            assignedZones = listOf(1)
        )
    }
}
