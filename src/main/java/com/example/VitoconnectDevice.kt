package com.example

import java.util.EnumSet
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * Demo device that serves fixed sample values for all of its settings.
 */
@Suppress("MemberVisibilityCanBePrivate")
class VitoconnectDevice(softwareVersion: String? = "0024.0501.2104.132") : DeviceHandle {
    override var locked: Boolean = false

    companion object : DeviceProvider {
        /**
         * Each call builds a new, independent instance with the default software version.
         */
        override fun create(): Device = VitoconnectDevice()
    }

    /**
     * Initializers run in declaration order, so this must stay above gridSettings and activeLogin,
     * which both reference it.
     */
    val defaultCredentials = ShipNode("Vitoconnect-123", "3129312BD4C20F97D50020464A5AC342E74A30BF")

    /**
     * Inside apply, this.softwareVersion is the StoredDevice member. The bare name on the right is
     * the constructor parameter, which takes priority over receiver members. Without this., the
     * line would try to reassign the read-only parameter and fail to compile. A null argument is
     * stored as null.
     */
    override val settings: StoredDevice = StoredDevice().apply {
        this.deviceType = DeviceType2.VITOCHARGE
        this.softwareVersion = softwareVersion
    }

    override val firmwareVersion: String = "2.513.1929.368"

    override var displayPrefs: DisplaySettings = DisplaySettings().apply {
        unitSystem = TemperatureUnit.METRIC
        dateFormat = DisplaySettings.DateFormat2.DAY_MONTH_YEAR
        timeFormat = DisplaySettings.TimeFormat.TWENTY_FOUR_HOURS
        numberFormat = 0
    }
    override var diagnosticMode: DiagnosticMode = DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER

    override val devices: List<DtcError> = emptyList()

    override var language: Language = Language.GERMAN

    override var enabled: Boolean = true

    override val serialNumber: String = "7470042700118108"

    /**
     * This is evaluated once, when the device is built, not on each read.
     */
    override var mode: Time2 = Time2.now()

    override var date: SimpleDate = SimpleDate()

    override var options: OptionalValue<StartEndSettings> = Wrapper(StartEndSettings().apply {
        this.enabled = true
    })

    override var pendingAction: GridConnectionStandard = GridConnectionStandard.NOTHING

    override var inverterSetup: InverterConfiguration = InverterConfiguration().apply {
        applicationType = InverterConfiguration.ApplicationType.HYBRID
        inverterMode = InverterConfiguration.InverterMode.INVERTER
    }

    override var storage: StorageConfig = StorageConfig()

    init {
        // Evaluated only for its side effect; the value is not kept.
        ConfigurationStatus.COMPLETE
    }

    /**
     * Bus addresses mix hex and decimal: 0x11 is 17, and the others are 97 and 1.
     */
    override var groups: BusAddressList = BusAddressList(mutableListOf(

        SystemConfiguration2().apply {
            busAddress = 0x11
            busType = BusType2.CAN_INTERNAL
            configValue = SystemConfiguration2.ConfigValue.FlagConfig28(true)
            deviceSettings.part1 = "0YZ6567876"
        },

        SystemConfiguration2().apply {
            busAddress = 97
            busType = BusType2.PLUS_BUS
            configValue = SystemConfiguration2.ConfigValue.FlagConfig28(true)
            deviceSettings.part1 = "0YZ6567878"
        },

        SystemConfiguration2().apply {
            busAddress = 1
            busType = BusType2.CAN_INTERNAL
            configValue = SystemConfiguration2.ConfigValue.FlagConfig28(true)

            // These part values repeat the second entry in connections, field for field.
            deviceSettings.part1 = "5245678"
            deviceSettings.part3 = "2"
            deviceSettings.part4 = "17878"
            deviceSettings.part6 = "8"
            deviceSettings.part7 = "6"
            deviceSettings.part8 = "1"
        }
    ))


    /**
     * This uses the same bus address and bus type as the second entry in groups (97 on PLUS_BUS).
     */
    override var schedule: EmcuCommunicationParameter = EmcuCommunicationParameter().apply {
        busAddress = 97
        busType = BusType2.PLUS_BUS
    }

    override var gridSettings: ItemHolder = ItemHolder().apply {
        // The second item is the same instance held by defaultCredentials and activeLogin, not a
        // copy. Both entries carry the same second string.
        items = listOf(ShipNode("gridBox - gridX", "3129312BD4C20F97D50020464A5AC342E74A30BF"),
                  defaultCredentials)
    }

    /**
     * energyManagement lists both features, eebus lists only EEBUS, and hemsSettings lists none.
     * energyManagement is a val, so only its feature contents can change.
     */
    override val energyManagement: SystemCapabilities = SystemCapabilities().apply {
        features.add(SystemCapabilities.Feature2.EEBUS)
        features.add(SystemCapabilities.Feature2.HOME_ENERGY_MONITORING_SYSTEM)
    }

    override var eebus: SystemCapabilities = SystemCapabilities().apply {
        features.add(SystemCapabilities.Feature2.EEBUS)
    }
    override var hemsSettings: SystemCapabilities = SystemCapabilities()

    override var activeLogin: ShipNode = defaultCredentials

    override var connectionState: ConnectionStateHolder = ConnectionStateHolder().apply {
        state = ConnectionStateHolder.ConnectionState.CONNECTED
    }

    override var feature: FeatureSettings = FeatureSettings().apply {
        this.active = true
    }

    override var extra: SyncSettings = SyncSettings()

    override val keyBytes: ByteArrayHolder = ByteArrayHolder().apply {
        this.bytes = byteArrayOf(0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07)
    }

    override var pvMode: FeedInLimitationPoint = FeedInLimitationPoint().apply {
        activation = FeedInLimitationPoint.Activation.ACTIVATED
        limit = 50
        limitType = FeedInLimitationPoint.LimitType.STATIC
    }

    override var threshold: Double = 18.0

    override var alarmSettings: ReserveCapacity = ReserveCapacity().apply {
        value = 1000
    }

    override var powerSettings: ReserveChargeSettings = ReserveChargeSettings().apply {
        this.level = 95
        this.active = true
    }

    init {
        // Built only for their side effects; neither object is kept.
        EnabledStatus().apply {
            state = EnabledStatus.State.ACTIVE
        }
        ElectricalEnergyInverterPath().apply {
            paths = EnumSet.allOf(ElectricalEnergyInverterPath.Path::class.java)
        }
    }

    override var chargeSettings: SettingInputs = SettingInputs().apply {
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
    override var handlersByType: Map<KClass<out PowerGridSetting>, PowerGridSetting> = listOf(
        PowerGridSetting.UpperLimitAverageVoltage(
            PowerGridParam<Int>().apply {
                defaultValue = 110
                minimum = 100
                maximum = 120
                stepWidth = 1
                // apply runs its statements in order, so value must be assigned after
                // defaultValue. Moved above it, value would take whatever PowerGridParam starts
                // with instead of 110.
                value = defaultValue
            }
        ),
        PowerGridSetting.ThresholdConditonFrequency(
            PowerGridParam<Long>().apply {
                // Integer literals take their type from PowerGridParam<Long>, so 51 is a Long
                // here. The type argument has to match what each PowerGridSetting subclass accepts.
                defaultValue = 51
                minimum = 50
                maximum = 60
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.ThresholdConditonUnderFrequency(
            PowerGridParam<Long>().apply {
                // This range, 40..50, meets the range above, 50..60, at 50. The defaults 49 and 51
                // sit one step on either side.
                defaultValue = 49
                minimum = 40
                maximum = 50
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.PowerGradientAdaptionFrequency(
            PowerGridParam<Int>().apply {
                defaultValue = 40
                minimum = 40
                maximum = 50
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.GradientCalculatingActivePowerAdjustmentUnderfrequency(
            PowerGridParam<Int>().apply {
                defaultValue = 40
                minimum = 40
                maximum = 50
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.PowerType(
            PowerGridParam<Int>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.StartPowerReductionProducerOverVoltage(
            PowerGridParam<Int>().apply {
                // The default equals the minimum here. The end entry below defaults 20 higher, at
                // 1120, within the same 1100..1200 range.
                defaultValue = 1100
                minimum = 1100
                maximum = 1200
                stepWidth = 1
                // Only the two over-voltage entries and CosPhiMaximumLimit set decimals; all other
                // entries keep PowerGridParam's own default.
                decimals = -1
                value = defaultValue
            }
        ),
        PowerGridSetting.EndPowerReductionProducerOverVoltage(
            PowerGridParam<Int>().apply {
                defaultValue = 1120
                minimum = 1100
                maximum = 1200
                stepWidth = 1
                decimals = -1
                value = defaultValue
            }
        ),
        PowerGridSetting.TimeFactorTargetReactivePower(
            PowerGridParam<Long>().apply {
                defaultValue = 3
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.PowerThresholdReactivePowerIn(
            PowerGridParam<Int>().apply {
                defaultValue = 3
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.PowerThresholdReactivePowerOut(
            PowerGridParam<Int>().apply {
                defaultValue = 3
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.ActivationDelay(
            PowerGridParam<Long>().apply {
                defaultValue = 3
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.ReactivePowerLockIn(
            PowerGridParam<Int>().apply {
                defaultValue = 3
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.ReactivePowerLockOut(
            PowerGridParam<Int>().apply {
                defaultValue = 3
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.QMaxSMax(
            PowerGridParam<Int>().apply {
                defaultValue = 3
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.VoltageThresholdReactivePowerIn(
            PowerGridParam<Int>().apply {
                defaultValue = 3
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.VoltageThresholdReactivePowerOut(
            PowerGridParam<Int>().apply {
                defaultValue = 3
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.CosPhiMaximumLimit(
            PowerGridParam<Int>().apply {
                defaultValue = 3
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
                decimals = -2
            }
        ),
        PowerGridSetting.DelayFrequency(
            PowerGridParam<Long>().apply {
                defaultValue = 3
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.ThresholdUnderFrequencyPowerGradient(
            PowerGridParam<Int>().apply {
                defaultValue = 3
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.ExitDelayFrequency(
            PowerGridParam<Long>().apply {
                defaultValue = 3
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.ExitReconditionThresholdFrequency(
            PowerGridParam<Long>().apply {
                defaultValue = 3
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.BackGradientConditonFrequency(
            PowerGridParam<Int>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.UpperLimitAverageTimeVoltage(
            PowerGridParam<Long>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.NominalVoltage(
            PowerGridParam<Int>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.LowerLimitVoltage(
            PowerGridParam<Int>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.LowerTimeVoltage(
            PowerGridParam<Long>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.UpperLimitVoltage(
            PowerGridParam<Int>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.UpperTimeVoltage(
            PowerGridParam<Long>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.SecondLowerLimitVoltage(
            PowerGridParam<Int>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.SecondLowerTimeVoltage(
            PowerGridParam<Long>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.NominalFrequency(
            PowerGridParam<Long>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.FirstLowerLimitFrequency(
            PowerGridParam<Long>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.FirstLowerLimitTimeFrequency(
            PowerGridParam<Long>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.FirstUpperLimitFrequency(
            PowerGridParam<Long>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.FirstUpperLimitTimeFrequency(
            PowerGridParam<Long>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.FirstLowerLimitSwitchableFrequencyThreshold(
            PowerGridParam<Long>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.FirstLowerLimitSwitchableTimeFrequencyThreshold(
            PowerGridParam<Long>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.FirstUpperLimitSwitchableFrequencyThreshold(
            PowerGridParam<Long>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.FirstUpperLimitSwitchableTimeFrequencyThreshold(
            PowerGridParam<Long>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.RelativeLimitDcCurrentFeedMaximum(
            PowerGridParam<Int>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.DcCurrentOffTime(
            PowerGridParam<Long>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.AbsoluteLimitDcCurrentFeed(
            PowerGridParam<Int>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.AbsoluteLimitTimeDcCurrentFeed(
            PowerGridParam<Long>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.LowerReconnectionConditonVoltage(
            PowerGridParam<Int>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.UpperReconnectionConditonVoltage(
            PowerGridParam<Int>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.LowerLimitThresholdConditionPowerGridReconnection(
            PowerGridParam<Long>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.UpperLimitThresholdConditionPowerGridReconnection(
            PowerGridParam<Long>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.ReconnectionDelayTime(
            PowerGridParam<Long>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.ReconnectionPowerGradient(
            PowerGridParam<Int>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.StartupGradient(
            PowerGridParam<Int>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        ),
        PowerGridSetting.StandardStartDelayTime(
            PowerGridParam<Long>().apply {
                defaultValue = 1
                minimum = 0
                maximum = 10
                stepWidth = 1
                value = defaultValue
            }
        )
    ).associateBy { it::class }.toMap()

    override val startup: OperatingStateHolder = OperatingStateHolder().apply {
        this.currentState = OperatingStateHolder.SystemState.INITIALISATION
    }

    init {
        // Built only for its side effects; the object is not kept.
        OperatingModeHolder().apply {
            this.mode = OperatingModeHolder.OperatingMode.CONNECTED_TO_GRID
        }
    }

    override var reactiveMode: ReactivePowerMode = ReactivePowerMode.REACTIVEPOWER

    override var powerFactor: PowerFactorSettings = PowerFactorSettings().apply {
        this.cosPhi = 0.9
        this.excitation = ExcitationType.OVEREXITATION
    }

    /**
     * The value starts at the maximum, 100, while the default is 0. With stepWidth 10, the range
     * holds 11 positions: 0, 10, ... 100.
     */
    override var rangeInt: PowerGridParam<Int> = PowerGridParam<Int>().apply {
        value = 100
        minimum = 0
        maximum = 100
        stepWidth = 10
        defaultValue = 0
    }

    /**
     * Voltage ratios rise point by point and mirror around 1.0: 0.93 and 1.07 are each 0.07 away,
     * and 0.97 and 1.03 are each 0.03 away. Reactive power is -100 and 100 at the outer points and
     * 0 at both inner ones.
     */
    override var voltageLimits: PowerPointRecord = PowerPointRecord().apply {
        voltageRatioPointOne = 0.93
        reactivePowerPointOne = -100.0
        voltageRatioPointTwo = 0.97
        reactivePowerPointTwo = 0.0
        voltageRatioPointThree = 1.03
        reactivePowerPointThree = 0.0
        voltageRatioPointFour = 1.07
        reactivePowerPointFour = 100.0
        capacitivePoint = 0.9
    }

    /**
     * Power ratios rise 0, 0.5, 1.0. cosPhi stays 1.0 through the first two points and drops to
     * 0.95 only at the third; all three points are under-excited.
     */
    override var frequencyLimits: PowerPointSettings = PowerPointSettings().apply {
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

    override var percentLimit: SetpointConfig = SetpointConfig().apply {
        fallbackSetpoint = 100
    }

    override var connections: List<ParameterSet> = listOf(
        ParameterSet().apply {
            part1 = "1265678"
            part3 = "2"
            part4 = "17878"
            part6 = "8"
            part7 = "6"
            part8 = "1"
        },
        ParameterSet().apply {
            part1 = "5245678"
            part3 = "2"
            part4 = "17878"
            part6 = "8"
            part7 = "6"
            part8 = "1"
        },
    )

    /**
     * Each of these starts non-null, but is typed nullable so it can be cleared to null later.
     */
    override var scheduleA: BooleanHolder? = BooleanHolder()
    override var scheduleB: GatewayRemoteScanNetwork? = GatewayRemoteScanNetwork()
    override var scheduleC: TitleSubtitle? = TitleSubtitle()

    /**
     * List(5) passes the indices 0..4, so titles run ssid_a_0 to ssid_a_4. count and index both
     * run 20, 40, 60, 80, 100 (it * 20 + 20). onCountChanged receives the bare index, before count
     * is assigned.
     */
    override var wifiNetworks: List<SessionInfo> = List(5) {
        SessionInfo().apply {
            onCountChanged(it)
            title = "ssid_a_${it}"
            count = it * 20 + 20
            label = "ssid_b_${it}"
            index = it * 20 + 20
        }
    }

    override var wifiSettings: EnabledFlag? = EnabledFlag().apply {
        enabled = true
    }

    /**
     * setOf drops duplicates; these four norms are distinct, so the set holds four.
     */
    override var normRegulation: NormSelection = NormSelection().apply {
        this.norms = setOf(
            NormSelection.Norm.DE_VDE_NORM_ONE,
            NormSelection.Norm.IT_CEI_NORM_TWO,
            NormSelection.Norm.IT_CEI_NORM_THREE,
            NormSelection.Norm.BE_C_NORM_SIX)
    }

    /**
     * This describes a run that has not started: 0 of 2 steps are completed.
     */
    override var errorState: ProgressInfo = ProgressInfo().apply {
        this.resultCode = 1
        this.currentStep = 0
        this.status = RunStatus.STATUS_NOT_STARTED
        this.error = ProgressInfo.ErrorCode.IS_ERROR_INTERNAL_ERROR
        this.totalSteps = 2
        this.completedSteps = 0
    }

    /**
     * There is a single result. Only the voltage limits get a status (upper running, lower
     * failed); all other limits keep their defaults.
     */
    override var testResults: List<ThresholdLimits> = listOf(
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

    override fun startSession(): EnabledStatus {
        // The caller gets this object at once with enabled set to false. The scheduled task later
        // changes this same instance, so callers must keep the returned reference and read it
        // again rather than copy its fields.
        val status = EnabledStatus().apply {
            this.enabled = false
        }

        // The returned status reports success six seconds later.
        Executors.newSingleThreadScheduledExecutor().schedule({
            // This runs on the executor's own thread, not the caller's, six seconds after
            // startSession returns. Each call starts a new single-thread executor.
            status.state = EnabledStatus.State.TERMINATED_SUCCESSFULLY
        }, 6, TimeUnit.SECONDS)

        return status
    }

    /**
     * This leaves the status untouched; a change already scheduled by startSession still happens.
     */
    override fun onTerminated(status: EnabledStatus) {
    }
}
