/*
 * Builds a fixed in-memory heating setup for a VITODENS_050 device. The companion's create() calls
 * the private constructor, and the init block fills every backing field with defaults. After that,
 * the overridden getters and setters read and replace those fields directly. circuitOptions2 holds
 * the allowed types per hydraulic slot, and systemSettings holds the chosen type per slot, using
 * the same slot counts. Nothing is loaded or checked: setters swap whole objects, and the list
 * getters return the stored mutable lists, so callers that mutate them change this instance.
 */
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
class HeatingSetupState private constructor() : HeatingSettings() {

    /**
     * Stored device info.
     */
    private val storedDevice: StoredDevice

    override val settings: StoredDevice get() = storedDevice

    /**
     * Software version of the device.
     */
    private val firmwareVersion: String

    /**
     * This reads firmwareVersion, not storedDevice.softwareVersion. Init sets both to the same
     * string, but changing one does not change the other.
     */
    override val softwareVersion: String get() = firmwareVersion

    /**
     * Main regulation mode descriptor.
     */
    private var modeState: OptionalValue<out RegulationMode>

    /**
     * modeState is out-projected so the setter can take a wrapper of any RegulationMode subtype.
     * The unchecked cast gives it back the invariant type the override needs, with no runtime
     * check because of erasure.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getRegulationModeOptional(): OptionalValue<RegulationMode> = modeState as OptionalValue<RegulationMode>

    /**
     * Replaces the whole regulation mode wrapper; getRegulationModeOptional returns whatever was stored last.
     */
    override fun setRegulationModeOptional(value: OptionalValue<out RegulationMode>) {
        this.modeState = value
    }

    /**
     * Feature flags.
     */
    private val parameterStore: Wrapper<HeatingFeatureSettings>

    /**
     * Returns the wrapper built in init with three features. It is a separate object from
     * activeParameters, so setHeatingFeatureSettings leaves it unchanged.
     */
    override fun getHeatingFeatureSettingsOptional(): Wrapper<HeatingFeatureSettings> = parameterStore

    /**
     * Supported capabilities.
     */
    private var parameterSet: SystemCapabilities

    /**
     * Exposes the SystemCapabilities held in parameterSet under this name; reads and writes go
     * straight to that field.
     */
    override var heatingTimers: SystemCapabilities
        get() = parameterSet
        set(parameterSet) {
            // The setter parameter has the field's name, so this. is required. A bare name would
            // mean the read-only parameter and would not compile.
            this.parameterSet = parameterSet
        }

    /**
     * Active parameter values.
     */
    private var activeParameters: HeatingFeatureSettings?

    override fun getHeatingFeatureSettings(): HeatingFeatureSettings? = activeParameters

    /**
     * Null is accepted; getHeatingFeatureSettings then returns null while the optional wrapper
     * keeps its own features.
     */
    override fun setHeatingFeatureSettings(value: HeatingFeatureSettings?) {
        activeParameters = value
    }

    /**
     * Allowed component types per slot.
     */
    private val circuitOptions2: Wrapper<ComponentSelection>

    /**
     * Returns the same Wrapper instance on every call, typed as OptionalValue.
     */
    override fun getConfigRulesOptional(): OptionalValue<ComponentSelection> = circuitOptions2

    /**
     * Remote control configuration.
     */
    private val remoteControls: MutableList<HeatingConfig>

    /**
     * Returns the one-entry list itself, not a copy.
     */
    override fun isRemoteControls(): MutableList<HeatingConfig> = remoteControls

    /**
     * Enabled flag.
     */
    private var enabled: OptionalValue<Boolean>

    /**
     * Holds the Wrapper(false) built in init; there is no setter here to replace it.
     */
    override fun getBooleanOptional(): OptionalValue<Boolean> = enabled

    /**
     * Exhaust pipe configuration.
     */
    private var exhaustPipe: OptionalValue<ExhaustPipe>

    override fun getExhaustPipeOptional(): OptionalValue<ExhaustPipe> = exhaustPipe

    /**
     * Replaces the whole wrapper, not just the pipe inside it.
     */
    override fun setExhaustPipeOptional(value: OptionalValue<ExhaustPipe>) {
        exhaustPipe = value
    }

    /**
     * Min and max limits.
     */
    private val pumpConfigs: MutableList<MinMaxLimit>

    /**
     * Temperature values.
     */
    private val zoneConfigs: MutableList<TemperatureValues>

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
    private var deviceLinks: List<ZigBeeConfigureDevice>

    /**
     * Paired devices over Zigbee.
     */
    private var remoteDevices: List<ZigBeePairingStatus>

    /**
     * Installation configuration.
     */
    private var installationConfig: ApartmentProperty

    /**
     * Room properties.
     */
    private var wizardSettings: RoomProperty?

    override fun getZoneSettings(): MutableList<MinMaxLimit> = pumpConfigs

    /**
     * getZoneSettings returns pumpConfigs (MinMaxLimit entries), while this returns zoneConfigs.
     * Both hand out the stored lists themselves.
     */
    override fun getTemperatureValuesList(): MutableList<TemperatureValues> = zoneConfigs

    override fun getZigBeePairingStatuses(): List<ZigBeePairingStatus> = remoteDevices

    override fun getZigBeeConfigureDevices(): List<ZigBeeConfigureDevice> = deviceLinks

    /**
     * Swaps the list reference; getZigBeeConfigureDevices then returns the new list.
     */
    override fun setZigBeeConfigureDevices(value: List<ZigBeeConfigureDevice>) {
        deviceLinks = value
    }

    /**
     * getCircuitDeviceStatus and setDeviceStatus both use dhwSettings, so a set is seen by the
     * next get.
     */
    override fun getCircuitDeviceStatus(): DeviceStatus = dhwSettings

    override fun setDeviceStatus(value: DeviceStatus) {
        dhwSettings = value
    }

    override fun getHydraulicSystemConfig(): HydraulicSystemConfig2 = systemSettings

    /**
     * Replaces only the chosen slot values; the allowed sets in circuitOptions2 stay as built in
     * init.
     */
    override fun setHydraulicSystemConfig(value: HydraulicSystemConfig2) {
        systemSettings = value
    }

    override fun getZigbeeDeviceHolder(): ZigbeeDeviceHolder = connectionConfig

    override fun getApartmentProperty(): ApartmentProperty = installationConfig

    /**
     * Null is accepted and is returned as is by getRoomProperty.
     */
    override fun setRoomProperty(value: RoomProperty?) {
        wizardSettings = value
    }

    override fun getRoomProperty(): RoomProperty? = wizardSettings

    override fun setApartmentProperty(value: ApartmentProperty) {
        installationConfig = value
    }

    /**
     * The constructor is private, so create() is the only way to build an instance from outside
     * the class. Each call runs init again, so no two instances share the objects it builds.
     */
    companion object : DeviceProvider {

        override fun create(): DeviceHandle = HeatingSetupState()
    }

    init {
        // Device type and version are set on a fresh StoredDevice, which the settings override
        // returns.
        storedDevice = StoredDevice().apply {
            deviceType = DeviceType2.VITODENS_050
            softwareVersion = "2.513.1929.368"
        }

        // This is the same string as above, held in its own field for the softwareVersion
        // override.
        firmwareVersion = "2.513.1929.368"

        modeState = Wrapper(RegulationMode.DELTA_TEMPERATURE_ROOM_MODULATION)

        parameterStore = Wrapper(
            HeatingFeatureSettings().apply {
                // linkedSetOf keeps these three features in insertion order.
                features = linkedSetOf(
                    HeatingFeatureSettings.Feature.WATER_PRESSURE_CONFIGURATION,
                    HeatingFeatureSettings.Feature.DELTA_TEMPERATURE_ROOM_ON_OFF,
                    HeatingFeatureSettings.Feature.DELTA_TEMPERATURE_ROOM_MODULATION
                )
            }
        )

        parameterSet = SystemCapabilities().apply {
            // Clearing first drops whatever a new SystemCapabilities starts with, so exactly one
            // feature remains.
            features.clear()
            features.add(SystemCapabilities.Feature.DELTA_TEMPERATURE_ROOM_MODULATION)
        }

        activeParameters = HeatingFeatureSettings().apply {
            // Starts with only the modulation feature, which is one of the three held in
            // parameterStore.
            features = EnumSet.of(HeatingFeatureSettings.Feature.DELTA_TEMPERATURE_ROOM_MODULATION)
        }

        circuitOptions2 = Wrapper(
            ComponentSelection().apply {
                // List(16) runs the lambda once per index, so each slot gets its own EnumSet.
                // Mutating one slot's set leaves the other slots alone.
                this.heatingTypeSets = List(16) {
                    EnumSet.of(
                        HeatEngineType.HEATING_WITHOUT_PUMP,
                        HeatEngineType.HEATING_WITH_PUMP,
                        HeatEngineType.HEATING_WITH_PUMP_DHW_WITH_PUMP,
                        HeatEngineType.HEATING_AND_DHW_ONE_PUMP,
                        HeatEngineType.DHW_WITH_PUMP
                    )
                }
                // Six cylinder slots, each allowing the same eleven cylinder types.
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
                // Two separator slots, each allowing six separator types.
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
                // Index 0 matches 0..0 and allows NOTHING or DIRECT_CIRCUIT. Slots 1 to 15 reach
                // else and get an empty set, built with noneOf because EnumSet.of needs at least
                // one element.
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
                // Six solar slots, each allowing NOTHING or SOLAR_DHW.
                solarConfigSets = List(6) {
                    EnumSet.of(
                        SolarCircuitType.NOTHING,
                        SolarCircuitType.SOLAR_DHW
                    )
                }
            }
        )

        // One entry whose programIndex is its list index, 0. The list is mutable, so callers of
        // isRemoteControls can add entries.
        remoteControls = MutableList(1) {
            HeatingConfig().apply {
                programIndex = it
                schedule = BusType2.PLUS_BUS
                remoteControl = HeatingConfig.RemoteControl.REMOTE_CONTROL_ONE
            }
        }

        enabled = Wrapper(false)

        // value is 20 and the pipe type is SIXTY_MILLIMETER_INDOOR_AIR_INTAKE.
        exhaustPipe = Wrapper(
            ExhaustPipe().apply {
                value = 20
                length = ExhaustPipeLength.ExhaustPipeType.SIXTY_MILLIMETER_INDOOR_AIR_INTAKE
            }
        )

        // A single limit for index 0, with min 20 and max 82.
        pumpConfigs = MutableList(1) {
            MinMaxLimit(it).apply {
                min = 20
                max = 82
            }
        }

        // A single entry for index 0, with reserve, current and temperature all 20.
        zoneConfigs = MutableList(1) {
            TemperatureValues(it).apply {
                reserve = 20
                current = 20
                temperature = 20
            }
        }

        dhwSettings = DeviceStatus().apply {
            enabled = true
        }

        // Slot counts 16, 6, 2, 16 and 6 match the option lists in circuitOptions2. Each heat
        // engine, cylinder, separator and solar default lies in its slot's allowed set.
        systemSettings = HydraulicSystemConfig2().apply {
            heatEngines = List(16) { HeatEngineType.HEATING_WITH_PUMP }
            dhwCylinders = List(6) { DhwCylinderType.DHW_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP }
            hydraulicSeparators = List(2) { HydraulicSeparatorType.BUFFER_ONLY_HEATING }
            // Only circuit 0 is DIRECT_CIRCUIT; circuits 1 to 15 are NOTHING.
            centralHeatingCircuits = List(16) {
                if (it == 0) {
                    CentralHeatingCircuitType.DIRECT_CIRCUIT
                } else {
                    CentralHeatingCircuitType.NOTHING
                }
            }
            solarCircuits = List(6) { SolarCircuitType.SOLAR_DHW }
        }

        connectionConfig = ZigbeeDeviceHolder().apply {
            // The same identifier string is used here, in deviceLinks and in remoteDevices.
            zigbeeDevices = listOf(Selection(ZigBeeDeviceType.NOTHING, "1122334455667788"))
        }

        deviceLinks = listOf(
            ZigBeeConfigureDevice(
                ZigBeeDeviceType.NOTHING,
                ItemChange.NOTHING,
                "",
                "1122334455667788"
            )
        )

        // One pairing status, CONNECTED, for the identifier used in connectionConfig.
        remoteDevices = listOf(ZigBeePairingStatus("1122334455667788", PairingState.CONNECTED))

        // One default RoomIdentification and no supply channels. The owner country is GERMANY, and
        // primary and secondary each get their own fresh SupportFeatures.
        installationConfig = ApartmentProperty().apply {
            roomIdentifications = mutableListOf(RoomIdentification())
            supplyChannels = mutableListOf()
            label = ""
            title = ""
            owner = RoomOwner(country = Country.GERMANY)
            primaryFeatures = SupportFeatures()
            secondaryFeatures = SupportFeatures()
        }

        // Room 1 lists device 1 and has one MIXER_ONE_CIRCUIT supply channel in HEATING mode.
        // Heat-up speed is OFF, with an empty set.
        wizardSettings = RoomProperty(
            roomIdentification = 1,
            name = "",
            roomSize = 1,
            roomType = RoomType.OTHER_ROOM,
            lockMode = LockMode.FULL_LOCK,
            roomControlAlgorithmType = RoomControlAlgorithmConfig(HeatupSpeed.OFF, emptySet()),
            supplyChannel = listOf(
                SupplyChannel(SupplyType.MIXER_ONE_CIRCUIT, SupplyUnion(setOf(OperatingMode.HEATING)))
            ),
            roomDevices = listOf(1)
        )
    }
}
