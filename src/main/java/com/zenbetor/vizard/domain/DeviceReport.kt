/*
 * Holds one device report as a mutable object that Gson can map to JSON and Java can serialize: a
 * start and end date, the stored device, its serial number, optional error codes and many optional
 * configuration sections, each under a short JSON key. Reports are assembled with the nested
 * Builder. Its with-methods write into mutable fields and return the same builder, and build()
 * then passes every field positionally to the constructor. startDate, endDate, storedDevice and
 * serialNumber must be set on the builder before build(). After construction,
 * setFillingVentingStatus writes four flags into the water pressure sensor section.
 */
package com.zenbetor.vizard.domain

import androidx.annotation.Keep
import com.example.BackupPowerSupply
import com.example.BoilerConfiguration
import com.example.CommissioningParams
import com.example.ComponentSelection
import com.example.ConfigurationBundle
import com.example.ConnectivitySettings
import com.example.BasicConfiguration
import com.example.DhwConfiguration
import com.example.DigitalAccessoryFunction
import com.example.DtcError
import com.example.ElectricalHeaterConfiguration
import com.example.EnergyControlSettings
import com.example.EnergySystemSettings
import com.example.FlueGasSensorTestModeStatus
import com.example.DigitalInput
import com.example.PowerGridSetting
import com.example.HeatingConfig
import com.example.HeatingZoneConfiguration
import com.example.HydraulicSystemConfig2
import com.example.InstallationRegistrationConfiguration
import com.example.ListPayload
import com.example.SensorSettings
import com.example.MeterData
import com.example.ParameterSet
import com.example.ReactivePowerSettings
import com.example.ScheduleSettings
import com.google.gson.annotations.SerializedName
import com.example.ShipNode
import com.example.SmartGridMode
import com.example.SrcLiteConfiguration
import com.example.StepLevel
import com.example.StoredDevice
import com.example.DeviceChecklist
import com.example.SystemConfiguration
import com.example.HemsConfiguration
import com.example.ThermostatTerminalConfiguration
import java.io.Serializable
import java.util.Date

@Keep
class DeviceReport(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("s_d")
    var startDate: Date,

    @SerializedName("e_d")
    var endDate: Date,

    @SerializedName("b_c")
    var basicConfiguration: BasicConfiguration?,

    @SerializedName("s_d_e")
    var storedDevice: StoredDevice,

    @SerializedName("d_e")
    var dtcErrors: List<DtcError>?,

    @SerializedName("s_n")
    var serialNumber: String,

    @SerializedName("g_d_i_c")
    var genericDigitalInputConfigurations: List<DigitalInput>?,

    @SerializedName("d_a_f")
    var digitalAccessoryFunctions: List<DigitalAccessoryFunction>?,

    @SerializedName("m_c_p")
    var mixerXCircuitProperties: List<HeatingConfig>?,

    @SerializedName("h_c")
    var hydraulicConfiguration: HydraulicSystemConfig2?,

    @SerializedName("w_p_s")
    var waterPressureSensor: SensorSettings?,

    @SerializedName("f_g_t_m_s")
    var flueGasSensorTestModeStatus: FlueGasSensorTestModeStatus?,

    @SerializedName("b_c_n")
    var boilerConfiguration: BoilerConfiguration?,

    @SerializedName("h_c_c")
    var heatingCircuitsConfiguration: ConfigurationBundle?,

    @SerializedName("d_c")
    var dhwConfiguration: DhwConfiguration?,

    @SerializedName("s_d_p")
    var screedDryingProfile: StepLevel?,

    @SerializedName("f_c_c")
    var fuelCellConfiguration: CommissioningParams?,

    @SerializedName("a_i")
    var additionalInfo: String?,

    @SerializedName("s_c")
    var systemConfiguration: SystemConfiguration?,

    @SerializedName("a_p_c")
    var activePowerSettings: List<PowerGridSetting>?,

    @SerializedName("g_g_s")
    var gridGuardSettings: List<PowerGridSetting>?,

    @SerializedName("g_c_s")
    var gridConnectionSettings: List<PowerGridSetting>?,

    @SerializedName("e_m_s")
    var energyManagementSystem: ShipNode?,

    @SerializedName("e_m_s_c")
    var energyManagementSystemConfiguration: EnergyControlSettings?,

    @SerializedName("h_e_m_s_c")
    var hemsConfiguration: HemsConfiguration?,

    @SerializedName("c_s")
    var connectivitySettings: ConnectivitySettings?,

    @SerializedName("p_a_b")
    var photovoltaicsAndBattery: EnergySystemSettings?,

    @SerializedName("b_p")
    var batteryPacks: List<ParameterSet>?,

    @SerializedName("b_p_s")
    var backupPowerSupply: BackupPowerSupply?,

    @SerializedName("r_p_s")
    var reactivePowerSettings: ReactivePowerSettings?,

    @SerializedName("h_s_s")
    var hydraulicSystemSchema: ComponentSelection?,

    @SerializedName("h_z_c")
    var heatingZoneConfigurations: List<HeatingZoneConfiguration>?,

    @SerializedName("t_z_c")
    var thermostatTerminalConfiguration: ThermostatTerminalConfiguration?,

    @SerializedName("d_c_l")
    var deviceChecklist: DeviceChecklist?,

    @SerializedName("s_g_f")
    var smartGridFeature: SmartGridMode?,

    @SerializedName("e_h_c")
    var electricalHeaterConfiguration: ElectricalHeaterConfiguration?,

    @SerializedName("n_r_c")
    var noiseReductionConfiguration: ScheduleSettings?,

    @SerializedName("s_g_c")
    var smartGridConfiguration: MeterData?,

    @SerializedName("i_r_c")
    var installationRegistrationConfiguration: InstallationRegistrationConfiguration?,

    @SerializedName("s_l_c")
    var srcLiteConfiguration: SrcLiteConfiguration?,

    @SerializedName("i_s_t_r_c")
    var inverterSelfTestConfiguration: ListPayload?

) : Serializable {

    // Copies the four flags into waterPressureSensor by position: flagC to filling, flagD to
    // venting, flagE to ventingInterrupted and flagF to circulationFeedIn. For example, (true,
    // false, false, true) turns filling and circulation feed-in on and both venting flags off.
    // When waterPressureSensor is null, every assignment is skipped and the call does nothing,
    // without raising an error.
    fun setFillingVentingStatus(flagC: Boolean, flagD: Boolean, flagE: Boolean, flagF: Boolean) {
        // The property is a var, so it cannot be smart-cast after a single null check; each line
        // re-reads it with its own safe call.
        waterPressureSensor?.filling = flagC
        waterPressureSensor?.venting = flagD
        waterPressureSensor?.ventingInterrupted = flagE
        waterPressureSensor?.circulationFeedIn = flagF
    }

    // build() hands over the builder's references without copying them. Reports built from one
    // builder therefore share the same lists and nested objects. Calling setFillingVentingStatus
    // on one of them changes the SensorSettings seen by the others and by the builder.
    class Builder {
        /**
         * No with-method sets id. It changes only when builder.id is assigned directly; otherwise
         * every built report carries 0.
         */
        var id: Int = 0
        /**
         * startDate, endDate, storedDevice and serialNumber are lateinit. build() reads all four,
         * and reading one that was never assigned throws UninitializedPropertyAccessException, so
         * each needs its with-method called first.
         */
        lateinit var startDate: Date
        lateinit var endDate: Date
        /**
         * Nullable fields start as null, and build() passes null through for any section that was
         * never set.
         */
        var basicConfiguration: BasicConfiguration? = null
        lateinit var storedDevice: StoredDevice
        var dtcErrors: List<DtcError>? = null
        lateinit var serialNumber: String
        var genericDigitalInputConfigurations: List<DigitalInput>? = null
        var digitalAccessoryFunctions: List<DigitalAccessoryFunction>? = null
        var mixerXCircuitProperties: List<HeatingConfig>? = null
        var hydraulicConfiguration: HydraulicSystemConfig2? = null
        var waterPressureSensor: SensorSettings? = null
        var flueGasSensorTestModeStatus: FlueGasSensorTestModeStatus? = null
        var boilerConfiguration: BoilerConfiguration? = null
        var heatingCircuitsConfiguration: ConfigurationBundle? = null
        var dhwConfiguration: DhwConfiguration? = null
        var fuelCellConfiguration: CommissioningParams? = null
        var additionalInfo: String? = null
        var screedDryingProfile: StepLevel? = null
        var systemConfiguration: SystemConfiguration? = null
        var activePowerSettings: List<PowerGridSetting>? = null
        var gridGuardSettings: List<PowerGridSetting>? = null
        var gridConnectionSettings: List<PowerGridSetting>? = null
        var energyManagementSystem: ShipNode? = null
        var energyManagementSystemConfiguration: EnergyControlSettings? = null
        var hemsConfiguration: HemsConfiguration? = null
        var connectivitySettings: ConnectivitySettings? = null
        var photovoltaicsAndBattery: EnergySystemSettings? = null
        var batteryPacks: List<ParameterSet>? = null
        var backupPowerSupply: BackupPowerSupply? = null
        var reactivePowerSettings: ReactivePowerSettings? = null
        var hydraulicSystemSchema: ComponentSelection? = null
        var heatingZoneConfigurations: List<HeatingZoneConfiguration>? = null
        var thermostatTerminalConfiguration: ThermostatTerminalConfiguration? = null
        var deviceChecklist: DeviceChecklist? = null
        /**
         * smartGridFeature, installationRegistrationConfiguration and srcLiteConfiguration have no
         * with-method. They are filled only by assigning the builder property directly and
         * otherwise reach the report as null.
         */
        var smartGridFeature: SmartGridMode? = null
        var electricalHeaterConfiguration: ElectricalHeaterConfiguration? = null
        var noiseReductionConfiguration: ScheduleSettings? = null
        var smartGridConfiguration: MeterData? = null
        var installationRegistrationConfiguration: InstallationRegistrationConfiguration? = null
        var srcLiteConfiguration: SrcLiteConfiguration? = null
        var inverterSelfTestConfiguration: ListPayload? = null

        /**
         * Arguments are positional and must follow the constructor's order, which differs from the
         * field order above: screedDryingProfile comes before fuelCellConfiguration. The three
         * List<PowerGridSetting> slots (active power, grid guard, grid connection) and the two Date
         * slots share a type, so swapping any pair still compiles but silently stores values under
         * the wrong key.
         */
        fun build() = DeviceReport(
            id,
            startDate,
            endDate,
            basicConfiguration,
            storedDevice,
            dtcErrors,
            serialNumber,
            genericDigitalInputConfigurations,
            digitalAccessoryFunctions,
            mixerXCircuitProperties,
            hydraulicConfiguration,
            waterPressureSensor,
            flueGasSensorTestModeStatus,
            boilerConfiguration,
            heatingCircuitsConfiguration,
            dhwConfiguration,
            screedDryingProfile,
            fuelCellConfiguration,
            additionalInfo,
            systemConfiguration,
            activePowerSettings,
            gridGuardSettings,
            gridConnectionSettings,
            energyManagementSystem,
            energyManagementSystemConfiguration,
            hemsConfiguration,
            connectivitySettings,
            photovoltaicsAndBattery,
            batteryPacks,
            backupPowerSupply,
            reactivePowerSettings,
            hydraulicSystemSchema,
            heatingZoneConfigurations,
            thermostatTerminalConfiguration,
            deviceChecklist,
            smartGridFeature,
            electricalHeaterConfiguration,
            noiseReductionConfiguration,
            smartGridConfiguration,
            installationRegistrationConfiguration,
            srcLiteConfiguration,
            inverterSelfTestConfiguration
        )

        /**
         * Each with-method uses apply, so it stores the value and returns this same builder.
         * Chained calls therefore act on one builder, and a second call for the same field
         * replaces the first value.
         */
        fun withStartDate(startDate: Date) = apply { this.startDate = startDate }

        fun withEndDate(endDate: Date) = apply { this.endDate = endDate }

        /**
         * This method and those for digital inputs, accessory functions, water pressure sensor,
         * boiler, hydraulic configuration, mixer circuits, flue gas status, energy management
         * configuration, HEMS and smart grid configuration take non-null arguments. They cannot
         * reset their field to null; to leave such a section null, skip the call.
         */
        fun withBasicConfiguration(basicConfiguration: BasicConfiguration) = apply { this.basicConfiguration = basicConfiguration }

        fun withStoredDevice(storedDevice: StoredDevice) = apply { this.storedDevice = storedDevice }

        fun withSerialNumber(serialNumber: String) = apply { this.serialNumber = serialNumber }

        fun withGenericDigitalInputConfigurations(genericDigitalInputConfigurations: List<DigitalInput>) =
            apply { this.genericDigitalInputConfigurations = genericDigitalInputConfigurations }

        fun withDigitalAccessoryFunctions(digitalAccessoryFunctions: List<DigitalAccessoryFunction>) =
            apply { this.digitalAccessoryFunctions = digitalAccessoryFunctions }

        /**
         * Takes a nullable list, so passing null clears an error list set earlier. An empty list
         * is stored as empty rather than turned into null.
         */
        fun withDtcErrors(dtcErrors: List<DtcError>?) = apply { this.dtcErrors = dtcErrors }

        fun withWaterPressureSensor(waterPressureSensor: SensorSettings) =
            apply { this.waterPressureSensor = waterPressureSensor }

        fun withBoilerConfiguration(boilerConfiguration: BoilerConfiguration) =
            apply { this.boilerConfiguration = boilerConfiguration }

        fun withHydraulicConfiguration(hydraulicConfiguration: HydraulicSystemConfig2) =
            apply { this.hydraulicConfiguration = hydraulicConfiguration }

        fun withMixerXCircuitProperties(mixerXCircuitProperties: List<HeatingConfig>) =
            apply { this.mixerXCircuitProperties = mixerXCircuitProperties }

        fun withFlueGasSensorTestModeStatus(flueGasSensorTestModeStatus: FlueGasSensorTestModeStatus) =
            apply { this.flueGasSensorTestModeStatus = flueGasSensorTestModeStatus }

        /**
         * From here on most with-methods take nullable arguments, so null is accepted and
         * overwrites any earlier value for that section.
         */
        fun withDhwConfiguration(dhwConfiguration: DhwConfiguration?) =
            apply { this.dhwConfiguration = dhwConfiguration }

        fun withScreedDryingProfile(screedDryingProfile: StepLevel?) =
            apply { this.screedDryingProfile = screedDryingProfile }

        fun withFuelCellConfiguration(fuelCellConfiguration: CommissioningParams?) =
            apply { this.fuelCellConfiguration = fuelCellConfiguration }

        fun withAdditionalInfo(additionalInfo: String?) =
            apply { this.additionalInfo = additionalInfo }

        fun withSystemConfiguration(systemConfiguration: SystemConfiguration?) =
            apply { this.systemConfiguration = systemConfiguration }

        /**
         * The three List<PowerGridSetting> sections are told apart only by which method receives
         * the list. A list passed to the wrong one still compiles and is written under the other
         * key (a_p_c, g_g_s or g_c_s).
         */
        fun withActivePowerSettings(activePowerSettings: List<PowerGridSetting>?) =
            apply { this.activePowerSettings = activePowerSettings }

        fun withReactivePowerSettings(reactivePowerSettings: ReactivePowerSettings?) =
            apply { this.reactivePowerSettings = reactivePowerSettings }

        fun withGridConnectionSettings(gridConnectionSettings: List<PowerGridSetting>?) =
            apply { this.gridConnectionSettings = gridConnectionSettings }

        fun withGridGuardSettings(gridGuardSettings: List<PowerGridSetting>?) =
            apply { this.gridGuardSettings = gridGuardSettings }

        /**
         * Requires a non-null EnergyControlSettings, unlike withEnergyManagementSystem below,
         * which accepts null for the ShipNode.
         */
        fun withEnergyManagementSystemConfiguration(
            energyManagementSystemConfiguration: EnergyControlSettings
        ) =
            apply { this.energyManagementSystemConfiguration = energyManagementSystemConfiguration }

        fun withEnergyManagementSystem(energyManagementSystem: ShipNode?) =
            apply { this.energyManagementSystem = energyManagementSystem }

        fun withConnectivitySettings(connectivitySettings: ConnectivitySettings?) =
            apply { this.connectivitySettings = connectivitySettings }

        /**
         * The generic parameter name settings hides the target field: this value becomes
         * photovoltaicsAndBattery and is serialized under p_a_b, while withBackupPowerSupply's
         * settings goes to b_p_s.
         */
        fun withPhotovoltaicsAndBattery(settings: EnergySystemSettings?) =
            apply { this.photovoltaicsAndBattery = settings }

        fun withBatteryPacks(batteryPacks: List<ParameterSet>?) =
            apply { this.batteryPacks = batteryPacks }

        fun withBackupPowerSupply(settings: BackupPowerSupply?) =
            apply { this.backupPowerSupply = settings }

        fun withHydraulicSystemSchema(schema: ComponentSelection?) =
            apply { this.hydraulicSystemSchema = schema }

        fun withHeatingZoneConfigurations(configs: List<HeatingZoneConfiguration>?) =
            apply { this.heatingZoneConfigurations = configs }

        fun withThermostatTerminalConfiguration(config: ThermostatTerminalConfiguration?) =
            apply { this.thermostatTerminalConfiguration = config }

        fun withDeviceChecklist(checklist: DeviceChecklist?) =
            apply { this.deviceChecklist = checklist }

        fun withElectricalHeaterConfiguration(config: ElectricalHeaterConfiguration?) =
            apply { this.electricalHeaterConfiguration = config }

        fun withNoiseReductionConfiguration(config: ScheduleSettings?) =
            apply { this.noiseReductionConfiguration = config }

        fun withHemsConfiguration(config: HemsConfiguration) =
            apply { this.hemsConfiguration = config }

        /**
         * smartGridConfiguration holds MeterData under key s_g_c. It is separate from
         * smartGridFeature (s_g_f), which this builder has no method for.
         */
        fun withSmartGridConfiguration(config: MeterData) = apply {
            this.smartGridConfiguration = config
        }

        fun withInverterSelfTestConfiguration(config: ListPayload?) = apply {
            this.inverterSelfTestConfiguration = config
        }

        /**
         * Accepts null, so passing null clears the heating circuits section. The value is written
         * under h_c_c, distinct from hydraulicConfiguration's h_c.
         */
        fun withHeatingCircuitsConfiguration(heatingCircuitsConfiguration: ConfigurationBundle?) = apply {
            this.heatingCircuitsConfiguration = heatingCircuitsConfiguration
        }

    }

}
