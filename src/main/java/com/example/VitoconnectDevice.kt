/*
 * Serves a fixed set of sample values for every setting of an HbmuModel, all built from literals
 * when an instance is created. Property initializers and the three init blocks run top to bottom,
 * so a value must be declared before any initializer that reads it, as defaultCredentials is
 * before eebusDeviceList and eebusPartnerInfo. A var keeps whatever a caller last assigned, while
 * a val keeps its first object, though that object's own fields can still change. The companion
 * object is the DeviceProvider that builds new instances. Only backupBoxTest computes anything on
 * access: each read returns a new status that a background task marks successful six seconds
 * later.
 */
package com.example

import java.util.Date
import java.util.EnumSet
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * Demo device that serves fixed sample values for all of its settings.
 */
@Suppress("MemberVisibilityCanBePrivate")
class VitoconnectDevice(softwareVersion: String? = "0024.0501.2104.132") : HbmuModel {
    /**
     * A plain var that starts false; nothing in this class reads it.
     */
    override var wizardDone: Boolean = false

    /**
     * Because the companion implements DeviceProvider, the class name itself can be passed where a
     * provider is expected. Each create() call builds a separate instance with the default
     * constructor argument, so changes made to one device are not seen by another.
     */
    companion object : DeviceProvider {
        override fun create(): DeviceHandle = VitoconnectDevice()
    }

    /**
     * One shared ShipNode. eebusDeviceList's second entry and eebusPartnerInfo both start as this
     * very instance, so changing its fields shows through all three until one of them is
     * reassigned. It must stay above those two initializers because initializers run in
     * declaration order.
     */
    val defaultCredentials = ShipNode("Vitoconnect-123", "31BFA3C5B7AAB5EFEA6997BEA12A096421760D15")

    /**
     * This is the only place the constructor's softwareVersion is used, and it may be null. It is
     * not the same value as the softwareVersion property below. Passing another argument changes
     * settings.softwareVersion but leaves that property as it is.
     */
    override val settings: StoredDevice = StoredDevice().apply {
        this.deviceType = DeviceType2.VITOCHARGE
        this.softwareVersion = softwareVersion
    }

    /**
     * A fixed literal that does not depend on the constructor argument, so by default it differs
     * from settings.softwareVersion.
     */
    override val softwareVersion: String = "2.513.1929.368"

    /**
     * Starts metric, with day-month-year dates, a 24-hour clock and a time zone offset of zero.
     */
    override var displayFormat: DisplaySettings = DisplaySettings().apply {
        unitSystem = TemperatureUnit.METRIC
        dateFormat = DisplaySettings.DateFormat2.DAY_MONTH_YEAR
        timeFormat = DisplaySettings.TimeFormat.TWENTY_FOUR_HOURS
        timeZoneOffset = 0
    }
    /**
     * Holds a DiagnosticMode value, separate from settings.deviceType, which holds a DeviceType2.
     */
    override var deviceType: DiagnosticMode = DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER

    /**
     * An empty read-only list held in a val, so callers always see no DtcError entries.
     */
    override val items: List<DtcError> = emptyList()

    override var language: Language = Language.GERMAN

    override var isPowerOn: Boolean = true

    override val serialNumber: String = "7470042700118108"

    /**
     * Date() captures the moment the instance is built. The value is not refreshed afterwards, so
     * it ages as the device lives on.
     */
    override var unitSettings: Time = Time(Date())

    override var date: SimpleDate = SimpleDate()

    /**
     * Wrapper is assigned where an OptionalValue is expected, so the state starts as a present
     * value whose StartEndSettings has enabled set to true.
     */
    override var state: OptionalValue<StartEndSettings> = Wrapper(StartEndSettings().apply {
        this.enabled = true
    })

    /**
     * Starts with no grid connection standard selected.
     */
    override var gridCode: GridConnectionStandard = GridConnectionStandard.NOTHING

    /**
     * Starts as a hybrid application running in inverter mode.
     */
    override var electricalEnergySystemConfiguration: InverterConfiguration = InverterConfiguration().apply {
        applicationType = InverterConfiguration.ApplicationType.HYBRID
        inverterMode = InverterConfiguration.InverterMode.INVERTER
    }

    override var electricalEnergyMatrix: ElectricalEnergyMatrix = ElectricalEnergyMatrix()

    init {
        // Evaluated only for its side effect; the value is not kept.
        ProcessState.COMPLETE
    }

    /**
     * Three nodes: two on CAN_INTERNAL at addresses 0x11 and 1, and one on PLUS_BUS at 97. Each
     * writes into the deviceSettings object that a new NodeId already holds, rather than replacing
     * it.
     */
    override var deviceFilters: BusAddressList = BusAddressList(listOf(

        NodeId().apply {
            // 0x11 is address 17 written in hex. It differs from the third node's address 1,
            // although both sit on the same bus type.
            busAddress = 0x11
            busType = BusType2.CAN_INTERNAL
            configValue = NodeId.ConfigValue.FlagConfig28(true)
            deviceSettings.part1 = "0YZ6567876"
        },

        NodeId().apply {
            // This address and bus type match pointOfCommonCouplingConfiguredEnergyMeter below.
            // The two are separate objects, so changing one does not update the other.
            busAddress = 97
            busType = BusType2.PLUS_BUS
            configValue = NodeId.ConfigValue.FlagConfig28(true)
            deviceSettings.part1 = "0YZ6567878"
        },

        NodeId().apply {
            busAddress = 1
            busType = BusType2.CAN_INTERNAL
            configValue = NodeId.ConfigValue.FlagConfig28(true)

            // Parts 2 and 5 are left at their defaults. These six values are the same as those of
            // the second batteryPacks entry, but they sit in a separate object.
            deviceSettings.part1 = "5245678"
            deviceSettings.part3 = "2"
            deviceSettings.part4 = "17878"
            deviceSettings.part6 = "8"
            deviceSettings.part7 = "6"
            deviceSettings.part8 = "1"
        }
    ))


    /**
     * Points at the same bus address and bus type as the PLUS_BUS node in deviceFilters.
     */
    override var pointOfCommonCouplingConfiguredEnergyMeter: EmcuCommunicationParameter = EmcuCommunicationParameter().apply {
        busAddress = 97
        busType = BusType2.PLUS_BUS
    }

    /**
     * Two entries. The second is defaultCredentials itself, not a copy, and both entries share the
     * same second constructor string.
     */
    override var eebusDeviceList: ItemHolder = ItemHolder().apply {
        items = listOf(ShipNode("gridBox - gridX", "31BFA3C5B7AAB5EFEA6997BEA12A096421760D15"),
                  defaultCredentials)
    }

    /**
     * A val, so the object is fixed but its features collection can still grow. The apply block
     * adds to the collection that a new SystemCapabilities already holds.
     */
    override val timers: SystemCapabilities = SystemCapabilities().apply {
        features.add(SystemCapabilities.Feature.EEBUS)
        features.add(SystemCapabilities.Feature.HOME_ENERGY_MONITORING_SYSTEM)
    }

    /**
     * A separate instance with only EEBUS. Adding a feature here does not affect timers or
     * dhwTimers.
     */
    override var heatingTimers: SystemCapabilities = SystemCapabilities().apply {
        features.add(SystemCapabilities.Feature.EEBUS)
    }
    /**
     * Starts with whatever features a new SystemCapabilities holds, as none are added here.
     */
    override var dhwTimers: SystemCapabilities = SystemCapabilities()

    /**
     * Reassigning this var replaces only this reference; defaultCredentials and the list entry
     * keep the old object.
     */
    override var eebusPartnerInfo: ShipNode = defaultCredentials

    /**
     * Reports the device as connected from the start.
     */
    override var connectionState: ConnectionStateHolder = ConnectionStateHolder().apply {
        state = ConnectionStateHolder.ConnectionState.CONNECTED
    }

    /**
     * Ethernet starts enabled, while gatewayEthernetConfig keeps a default SyncSettings.
     */
    override var gatewayEthernetEnable: GatewayEthernetEnable = GatewayEthernetEnable().apply {
        this.enabled = true
    }

    override var gatewayEthernetConfig: SyncSettings = SyncSettings()

    /**
     * Eight bytes counting 0 to 7. The holder is a val, but arrays are mutable, so callers can
     * still change these bytes in place or assign a new array to bytes.
     */
    override val byteArrays: ByteArrayHolder = ByteArrayHolder().apply {
        this.bytes = byteArrayOf(0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07)
    }

    /**
     * Starts activated with a static limit of 50.
     */
    override var electricalEnergySystemPhotovoltaicLimitation: FeedInLimitationPoint = FeedInLimitationPoint().apply {
        activation = FeedInLimitationPoint.Activation.ACTIVATED
        limit = 50
        limitType = FeedInLimitationPoint.LimitType.STATIC
    }

    /**
     * A bare Double with no limits or steps, unlike the PowerGridParam settings.
     */
    override var electricalEnergySystemPhotovoltaicConfiguration: Double = 18.0

    /**
     * Starts with value 1000.
     */
    override var maxRechargePowerConfiguration: ReserveCapacity = ReserveCapacity().apply {
        value = 1000
    }

    /**
     * Starts with reserveCharge at 95 and a backup box marked as installed.
     */
    override var backupBoxConfiguration: ReserveChargeSettings = ReserveChargeSettings().apply {
        this.reserveCharge = 95
        this.backupBoxInstalled = true
    }

    init {
        // Built only for their side effects; neither object is kept.
        EnabledStatus().apply {
            status = EnabledStatus.Status.ACTIVE
        }
        PathConfiguration().apply {
            paths = EnumSet.allOf(PathConfiguration.Path::class.java)
        }
    }

    /**
     * inputOne holds a Boolean, while the other three hold numbers that rise from 25 to 87.
     */
    override var remoteLimitValueDemandSideManagement: SettingInputs = SettingInputs().apply {
        inputOne = true
        inputTwo = 25
        inputThree = 61
        inputFour = 87
    }

    /**
     * associateBy keys each entry by its concrete subclass, so lookups use a key such as
     * PowerGridSetting.NominalVoltage::class. A second entry of the same subclass would silently
     * replace the first. Every default lies within its minimum..maximum, and each value starts at
     * its default.
     */
    override var powerGridCodeSettings: MutableMap<KClass<out PowerGridSetting>, PowerGridSetting> = listOf(
        PowerGridSetting.UpperLimitAverageVoltage(
            PowerGridParam<Int>().apply {
                // The default of 110 sits at the midpoint of 100..120.
                defauValue = 110
                minim = 100
                maxim = 120
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.ThresholdConditonFrequency(
            PowerGridParam<Long>().apply {
                // Integer literals take their type from PowerGridParam<Long>, so 51 is a Long
                // here. The type argument has to match what each PowerGridSetting subclass accepts.
                defauValue = 51
                minim = 50
                maxim = 60
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.ThresholdConditonUnderFrequency(
            PowerGridParam<Long>().apply {
                // The default of 49 sits one below maxim, the mirror of
                // ThresholdConditonFrequency, whose default of 51 sits one above its minim.
                defauValue = 49
                minim = 40
                maxim = 50
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.PowerGradientAdaptionFrequency(
            PowerGridParam<Int>().apply {
                // Here, and in the entry after, the default equals minim, so the value starts at
                // the bottom of its range.
                defauValue = 40
                minim = 40
                maxim = 50
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.GradientCalculatingActivePowerAdjustmentUnderfrequency(
            PowerGridParam<Int>().apply {
                defauValue = 40
                minim = 40
                maxim = 50
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.PowerType(
            PowerGridParam<Int>().apply {
                // PowerType holds an Int that starts at 1 within 0..10.
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.StartPowerReductionProducerOverVoltage(
            PowerGridParam<Int>().apply {
                // Only this entry, the next one and CosPhiMaximumLimit set decimals; every other
                // entry keeps the PowerGridParam default.
                defauValue = 1100
                minim = 1100
                maxim = 1200
                stepWidth = 1
                decimals = -1
                value = defauValue
            }
        ),
        PowerGridSetting.EndPowerReductionProducerOverVoltage(
            PowerGridParam<Int>().apply {
                // The end value of 1120 sits above the start value of 1100 set in the entry
                // before, and both lie within 1100..1200.
                defauValue = 1120
                minim = 1100
                maxim = 1200
                stepWidth = 1
                decimals = -1
                value = defauValue
            }
        ),
        PowerGridSetting.TimeFactorTargetReactivePower(
            PowerGridParam<Long>().apply {
                // From here through ThresholdUnderFrequencyPowerGradient, every default is 3
                // within 0..10. The generic type still alternates between Long and Int by
                // subclass.
                defauValue = 3
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.PowerThresholdReactivePowerIn(
            PowerGridParam<Int>().apply {
                defauValue = 3
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.PowerThresholdReactivePowerOut(
            PowerGridParam<Int>().apply {
                defauValue = 3
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.ActivationDelay(
            PowerGridParam<Long>().apply {
                defauValue = 3
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.ReactivePowerLockIn(
            PowerGridParam<Int>().apply {
                defauValue = 3
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.ReactivePowerLockOut(
            PowerGridParam<Int>().apply {
                defauValue = 3
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.QMaxSMax(
            PowerGridParam<Int>().apply {
                defauValue = 3
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.VoltageThresholdReactivePowerIn(
            PowerGridParam<Int>().apply {
                defauValue = 3
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.VoltageThresholdReactivePowerOut(
            PowerGridParam<Int>().apply {
                defauValue = 3
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.CosPhiMaximumLimit(
            PowerGridParam<Int>().apply {
                defauValue = 3
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
                // Here decimals is set after value. The order does not matter, because value was
                // already copied from defauValue and decimals does not feed into it.
                decimals = -2
            }
        ),
        PowerGridSetting.DelayFrequency(
            PowerGridParam<Long>().apply {
                defauValue = 3
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.ThresholdUnderFrequencyPowerGradient(
            PowerGridParam<Int>().apply {
                defauValue = 3
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.ExitDelayFrequency(
            PowerGridParam<Long>().apply {
                defauValue = 3
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.ExitReconditionThresholdFrequency(
            PowerGridParam<Long>().apply {
                defauValue = 3
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.BackGradientConditonFrequency(
            PowerGridParam<Int>().apply {
                // From here to the end of the list, every default is 1 within 0..10.
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.UpperLimitAverageTimeVoltage(
            PowerGridParam<Long>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.NominalVoltage(
            PowerGridParam<Int>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.LowerLimitVoltage(
            PowerGridParam<Int>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.LowerTimeVoltage(
            PowerGridParam<Long>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.UpperLimitVoltage(
            PowerGridParam<Int>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.UpperTimeVoltage(
            PowerGridParam<Long>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.SecondLowerLimitVoltage(
            PowerGridParam<Int>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.SecondLowerTimeVoltage(
            PowerGridParam<Long>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.NominalFrequency(
            PowerGridParam<Long>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.FirstLowerLimitFrequency(
            PowerGridParam<Long>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.FirstLowerLimitTimeFrequency(
            PowerGridParam<Long>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.FirstUpperLimitFrequency(
            PowerGridParam<Long>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.FirstUpperLimitTimeFrequency(
            PowerGridParam<Long>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.FirstLowerLimitSwitchableFrequencyThreshold(
            PowerGridParam<Long>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.FirstLowerLimitSwitchableTimeFrequencyThreshold(
            PowerGridParam<Long>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.FirstUpperLimitSwitchableFrequencyThreshold(
            PowerGridParam<Long>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.FirstUpperLimitSwitchableTimeFrequencyThreshold(
            PowerGridParam<Long>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.RelativeLimitDcCurrentFeedMaximum(
            PowerGridParam<Int>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.DcCurrentOffTime(
            PowerGridParam<Long>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.AbsoluteLimitDcCurrentFeed(
            PowerGridParam<Int>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.AbsoluteLimitTimeDcCurrentFeed(
            PowerGridParam<Long>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.LowerReconnectionConditonVoltage(
            PowerGridParam<Int>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.UpperReconnectionConditonVoltage(
            PowerGridParam<Int>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.LowerLimitThresholdConditionPowerGridReconnection(
            PowerGridParam<Long>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.UpperLimitThresholdConditionPowerGridReconnection(
            PowerGridParam<Long>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.ReconnectionDelayTime(
            PowerGridParam<Long>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.ReconnectionPowerGradient(
            PowerGridParam<Int>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.StartupGradient(
            PowerGridParam<Int>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        ),
        PowerGridSetting.StandardStartDelayTime(
            PowerGridParam<Long>().apply {
                defauValue = 1
                minim = 0
                maxim = 10
                stepWidth = 1
                value = defauValue
            }
        )
    ).associateBy { it::class }.toMutableMap()

    /**
     * A val, so the OperatingStateHolder object stays the same; it starts in INITIALISATION.
     */
    override val electricalEnergySystemOperationState: OperatingStateHolder = OperatingStateHolder().apply {
        this.current = OperatingStateHolder.SystemState.INITIALISATION
    }

    init {
        // Built only for its side effects; the object is not kept.
        OperatingModeHolder().apply {
            this.mode = OperatingModeHolder.OperatingMode.CONNECTED_TO_GRID
        }
    }

    /**
     * Starts in REACTIVEPOWER mode.
     */
    override var batteryReactivePowerMode: ReactivePowerMode = ReactivePowerMode.REACTIVEPOWER

    /**
     * Starts at a cosinPhi of 0.9 with overexcitation.
     */
    override var batteryReactivePowerFixCosinusPhi: PowerGridMode = PowerGridMode().apply {
        this.cosinPhi = 0.9
        this.typeOfExita = ExcitationType.OVEREXITATION
    }

    /**
     * Unlike the grid code entries, value is set on its own before defauValue. It starts at 100,
     * the top of 0..100, while the default is 0, so the current value and the default differ from
     * the start.
     */
    override var fixReactivePowerIn: PowerGridParam<Int> = PowerGridParam<Int>().apply {
        value = 100
        minim = 0
        maxim = 100
        stepWidth = 10
        defauValue = 0
    }

    /**
     * Four points in ascending voltage ratio, 0.93, 0.97, 1.03 and 1.07, paired with reactive
     * power -100, 0, 0 and 100. Between 0.97 and 1.03 the reactive power stays at 0, and the two
     * outer points sit the same distance from 1.0 with opposite signs. The capacitive point is
     * 0.9.
     */
    override var batteryReactivePower: PowerPointRecord = PowerPointRecord().apply {
        setVoltageRatioPointOne(0.93)
        setReactivePowerPointOne(-100.0)
        setVoltageRatioPointTwo(0.97)
        setReactivePowerPointTwo(0.0)
        setVoltageRatioPointThree(1.03)
        setReactivePowerPointThree(0.0)
        setVoltageRatioPointFour(1.07)
        setReactivePowerPointFour(100.0)
        setCapacitivePoint(0.9)
    }

    /**
     * Three points at power ratios 0, 0.5 and 1.0. cosPhi stays at 1.0 for the first two and falls
     * to 0.95 at the third, and all three use underexcitation.
     */
    override var batteryReactivePowerCosinusPhi: PowerPointSettings = PowerPointSettings().apply {
        powerRatioOne = 0.0
        cosPhiOne = 1.0
        energyTypeOne = ExcitationType.UNDEREXITATION

        powerRatioTwo = 0.5
        cosPhiTwo = 1.0
        energyTypeTwo = ExcitationType.UNDEREXITATION

        powerRatioThree = 1.0
        cosPhiThree = 0.95
        energyTypeThree = ExcitationType.UNDEREXITATION
    }

    /**
     * Only the fallbackSetpoint is set, to 100; the other fields keep their defaults.
     */
    override var photovoltaicsActivePowerLimitation: SetpointConfig = SetpointConfig().apply {
        fallbackSetpoint = 100
    }

    /**
     * Two parameter sets that differ only in part1. Parts 2 and 5 are left at their defaults in
     * both.
     */
    override var batteryPacks: List<ParameterSet> = listOf(
        ParameterSet().apply {
            part1 = "1265678"
            part3 = "2"
            part4 = "17878"
            part6 = "8"
            part7 = "6"
            part8 = "1"
        },
        ParameterSet().apply {
            // These values are the same as those of the third deviceFilters node, but they sit in
            // a separate object.
            part1 = "5245678"
            part3 = "2"
            part4 = "17878"
            part6 = "8"
            part7 = "6"
            part8 = "1"
        },
    )

    /**
     * This and the next two properties are nullable. They start as new default instances, and
     * callers may later set them to null.
     */
    override var timeProgram: TimeProgram? = TimeProgram()
    override var wirelessConfig: GatewayRemoteScanNetwork? = GatewayRemoteScanNetwork()
    override var networkConfig: TitleSubtitle? = TitleSubtitle()

    /**
     * List(5) passes the indices 0..4, so titles run ssid_a_0 to ssid_a_4. count and index both
     * run 20, 40, 60, 80, 100 (it * 20 + 20). onCountUpdated receives the bare index, before count
     * is assigned.
     */
    override var wifiNetworks: List<SessionInfo> = List(5) {
        SessionInfo().apply {
            onCountUpdated(it)
            title = "ssid_a_${it}"
            count = it * 20 + 20
            label = "ssid_b_${it}"
            index = it * 20 + 20
        }
    }

    /**
     * Nullable, and it starts with enabled set to true.
     */
    override var connectionSettings: EnabledFlag? = EnabledFlag().apply {
        enabled = true
    }

    /**
     * setOf keeps each norm once and iterates in insertion order, so the German norm comes first
     * and the Belgian one last.
     */
    override var normSelection: NormSelection = NormSelection().apply {
        this.norms = setOf(
            NormSelection.Norm.DE_VDE_NORM_ONE,
            NormSelection.Norm.IT_CEI_NORM_TWO,
            NormSelection.Norm.IT_CEI_NORM_THREE,
            NormSelection.Norm.BE_C_NORM_SIX)
    }

    /**
     * Progress reads 0 of 2 completed steps with status not started. resultCode and error are set
     * on their own and do not depend on status.
     */
    override var inverterSelfTestStatus: ProgressInfo = ProgressInfo().apply {
        this.resultCode = 1
        this.currentStep = 0
        this.status = RunStatus.STATUS_NOT_STARTED
        this.error = ProgressInfo.ErrorCode.IS_ERROR_INTERNAL_ERROR
        this.totalSteps = 2
        this.completedSteps = 0
    }

    /**
     * A single result entry. Only the upper and lower voltage limits get a status, running and
     * failed; the other eight limits are new objects with empty apply blocks and keep their class
     * defaults. The temperature and supply voltage limits use SelfTestResultVoltageLimit, while
     * frequency and efficiency use SelfTestResultFrequencyLimit.
     */
    override var inverterSelfTestResult: List<ThresholdLimits> = listOf(
        ThresholdLimits().apply {
            identifier = 0
            revision = 1
            upperVoltageLimit = SelfTestResultVoltageLimit().apply {
                status = RunStatus.STATUS_RUNNING
            }
            lowerVoltageLimit = SelfTestResultVoltageLimit().apply {
                status = RunStatus.STATUS_FAILED
            }
            upperFrequencyLimit = SelfTestResultFrequencyLimit().apply {
            }
            lowerFrequencyLimit = SelfTestResultFrequencyLimit().apply {
            }
            upperTemperatureLimit = SelfTestResultVoltageLimit().apply {
            }
            lowerTemperatureLimit = SelfTestResultVoltageLimit().apply {
            }
            upperEfficiencyLimit = SelfTestResultFrequencyLimit().apply {
            }
            lowerEfficiencyLimit = SelfTestResultFrequencyLimit().apply {
            }
            upperSupplyVoltageLimit = SelfTestResultVoltageLimit().apply {
            }
            lowerSupplyVoltageLimit = SelfTestResultVoltageLimit().apply {
            }
        }
    )

    /**
     * A computed property with no backing value. Every read builds its own status and timer, so
     * two reads return different objects, and only a caller that keeps the returned object sees it
     * change.
     */
    override var backupBoxTest: EnabledStatus
        get() {
            // Starts with enabled false, and its status keeps the EnabledStatus default until the
            // scheduled task changes it.
            val status = EnabledStatus().apply {
                this.enabled = false
            }

            // The returned status reports success six seconds later.
            val executor = Executors.newSingleThreadScheduledExecutor()
            executor.schedule({
                // This runs on the executor's own thread, not the caller's, six seconds after
                // the read returns. Each call starts a new single-thread executor, which ends
                // once this task has run.
                status.status = EnabledStatus.Status.TERMINATED_SUCCESSFULLY
            }, 6, TimeUnit.SECONDS)
            // Calling shutdown right away stops the executor taking new tasks, yet the delayed
            // task already scheduled still runs. Without it, each read would leave a non-daemon
            // thread alive after the task was done.
            executor.shutdown()

            // The status returns at once, before the scheduled change, so an immediate check shows
            // it unchanged.
            return status
        }
        /**
         * This leaves the status untouched; a change already scheduled by a read still happens.
         */
        set(status) {
        }
}
