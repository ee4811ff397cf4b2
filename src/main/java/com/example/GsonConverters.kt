/*
 * Room calls these paired parse and serialize methods to turn column text or integers into model
 * objects and back. The JSON conversions use the companion's gson, which must be assigned before
 * the first call, except for the SrcLite pair, which builds its own Gson. Null handling differs by
 * pair. The let-guarded serializers write SQL NULL for a null value, while the rest hand null to
 * Gson, which writes the text "null". The heating zone, digital input and electrical heater
 * parsers also accept older stored shapes, and the nested adapter rebuilds sealed grid settings
 * from their class name.
 */
package com.example

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.EnumSet

/**
 * Room column converters. Most types are stored as JSON text through the shared gson. Enums are
 * stored by ordinal, and Country by its name.
 */
class GsonConverters {
    companion object {
        /**
         * Shared by every instance Room creates. It is lateinit, so each converter that reads it
         * throws UninitializedPropertyAccessException until it is set. Whatever type adapters it
         * was built with apply to every JSON column that goes through it.
         */
        lateinit var gson: Gson
    }

    /**
     * Keeps a grid setting (a sealed type, which Gson does not build by itself) as its type's name
     * and its property, and reads it back as that setting, the property of the type it declares.
     */
    object PowerGridSettingAdapter : JsonSerializer<PowerGridSetting>, JsonDeserializer<PowerGridSetting> {
        /**
         * Writes an object like {"t":"Name","p":...}, where t is the runtime class's simple name
         * and p is the property serialized through the context, so adapters known to that Gson
         * also apply to p.
         */
        override fun serialize(src: PowerGridSetting, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonObject().apply {
                addProperty("t", src.javaClass.simpleName)
                add("p", context.serialize(src.property))
            }

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PowerGridSetting {
            // Rebuilds the binary name of a class nested in PowerGridSetting. For example, t =
            // "Foo" gives PowerGridSetting's name plus "$Foo". An unknown name throws
            // ClassNotFoundException, and a class with other than exactly one public constructor
            // makes single() throw.
            val constructor = Class.forName("${PowerGridSetting::class.java.name}$${json.asJsonObject["t"].asString}").constructors.single()
            // The generic type of the constructor's single parameter tells the context how to read
            // p, so a parameterised property keeps its type arguments.
            return constructor.newInstance(context.deserialize(json.asJsonObject["p"], constructor.genericParameterTypes.single())) as PowerGridSetting
        }
    }

    @TypeConverter
    fun parseHeatingZoneConfigurations(s: String?): List<HeatingZoneConfiguration>? {
        return s?.let {
            try {
                // The current shape is a JSON array. Any Throwable here, including a null result
                // from JSON null text that toList cannot take, drops to the single-object
                // fallback.
                gson.fromJson(it, Array<HeatingZoneConfiguration>::class.java).toList()
            } catch (e: Throwable) {
                // Fall back to a single stored object
                val single = gson.fromJson(s, HeatingZoneConfiguration::class.java)
                // Worked case: the stored text "null" fails the array read, parses here to null,
                // and becomes an empty list, so the method returns null rather than an empty list.
                val list = listOfNotNull(single)
                if (list.isNotEmpty()) list else null
            }
        }
    }

    @TypeConverter
    fun serializeHeatingZoneConfigurations(list: List<HeatingZoneConfiguration>?): String? {
        // A null list is not guarded, so Gson writes the text "null", and the parser above turns
        // that back into null.
        return gson.toJson(list)
    }

    @TypeConverter
    fun parseGenericDigitalInputConfigurations(s: String?): List<DigitalInput>? {
        return s?.let {
            try {
                // The current shape is a JSON array. Any failure, including malformed text, falls
                // back to the bare-ordinal form below.
                gson.fromJson(it, Array<DigitalInput>::class.java).toList()
            } catch (e: Throwable) {
                // Fall back to a single input function given by its ordinal
                val function = s.toIntOrNull()?.let {
                    // The text is read as a bare ordinal, so "2" selects the third
                    // DigitalInputFunction. A negative or too-large ordinal throws
                    // ArrayIndexOutOfBoundsException out of this catch block.
                    DigitalInput.DigitalInputFunction.values()[it]
                }
                if (function != null)
                    // Wraps the one function in a list with 0 as the second argument. Text that is
                    // neither an array nor an integer gives null.
                    listOf(DigitalInput(function, 0))
                else null
            }
        }
    }

    @TypeConverter
    fun serializeGenericDigitalInputConfigurations(list: List<DigitalInput>?): String? {
        return gson.toJson(list)
    }

    @TypeConverter
    fun parseHydraulicConfiguration(s: String?): HydraulicSystemConfig2? {
        // Null text short-circuits to null without reading gson, so this also works before gson is
        // assigned.
        return s?.let { gson.fromJson(s, HydraulicSystemConfig2::class.java) }
    }

    @TypeConverter
    fun serializeHydraulicConfiguration(value: HydraulicSystemConfig2?): String? {
        // Guarded, so a null value becomes SQL NULL rather than the text "null". Both forms read
        // back as null.
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun parseFlueGasSensorTestModeStatus(s: String?): FlueGasSensorTestModeStatus? {
        return s?.let { gson.fromJson(s, FlueGasSensorTestModeStatus::class.java) }
    }

    @TypeConverter
    fun serializeFlueGasSensorTestModeStatus(value: FlueGasSensorTestModeStatus?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun parseConfigurationBundle(s: String?): ConfigurationBundle? {
        // Not guarded: null text goes to Gson, which returns null for it, and the serializer below
        // writes the text "null" for a null value. The unguarded pairs that follow behave the same
        // way.
        return gson.fromJson(s, ConfigurationBundle::class.java)
    }

    @TypeConverter
    fun serializeConfigurationBundle(value: ConfigurationBundle?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseComponentSelection(s: String?): ComponentSelection? {
        return gson.fromJson(s, ComponentSelection::class.java)
    }

    @TypeConverter
    fun serializeComponentSelection(value: ComponentSelection?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseCommissioningParams(s: String?): CommissioningParams? {
        return gson.fromJson(s, CommissioningParams::class.java)
    }

    @TypeConverter
    fun serializeCommissioningParams(value: CommissioningParams?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseSrcLiteConfiguration(s: String?): SrcLiteConfiguration? {
        // Builds a fresh Gson on every call instead of using the shared gson, so no adapters or
        // settings configured on the shared one apply to this column.
        return Gson().fromJson(s, SrcLiteConfiguration::class.java)
    }

    @TypeConverter
    fun serializeSrcLiteConfiguration(value: SrcLiteConfiguration?): String? {
        return value?.let { Gson().toJson(it) }
    }

    @TypeConverter
    fun parseStepLevel(s: String?): StepLevel? {
        return gson.fromJson(s, StepLevel::class.java)
    }

    @TypeConverter
    fun serializeStepLevel(value: StepLevel?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseMeterData(s: String?): MeterData? {
        return gson.fromJson(s, MeterData::class.java)
    }

    @TypeConverter
    fun serializeMeterData(value: MeterData?): String {
        // The return type is non-null String, so a null value is stored as the text "null" and
        // never as SQL NULL.
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseShipNode(s: String?): ShipNode? {
        return gson.fromJson(s, ShipNode::class.java)
    }

    @TypeConverter
    fun serializeShipNode(value: ShipNode?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseHmuCommunicationParameter(s: String?): HmuCommunicationParameter? {
        return gson.fromJson(s, HmuCommunicationParameter::class.java)
    }

    @TypeConverter
    fun serializeHmuCommunicationParameter(value: HmuCommunicationParameter?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun serializePowerGridCodeSettings(list: List<PowerGridSetting>?): String? {
        // Converts to an array and names Array<PowerGridSetting> as its type, the same shape
        // parsePowerGridCodeSettings reads back. A null list stays SQL NULL.
        return list?.let { gson.toJson(it.toTypedArray(), Array<PowerGridSetting>::class.java) }
    }

    @TypeConverter
    fun parseSerialNumbers(s: String?): List<ParameterSet>? {
        // Reads only the array shape and has no single-object fallback like the heating zone
        // parser, so malformed text throws to the caller.
        return s?.let { gson.fromJson(it, Array<ParameterSet>::class.java).toList() }
    }

    @TypeConverter
    fun serializeSerialNumbers(list: List<ParameterSet>?): String? {
        return list?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun parseSystemConfiguration(s: String?): SystemConfiguration? {
        return gson.fromJson(s, SystemConfiguration::class.java)
    }

    @TypeConverter
    fun serializeSystemConfiguration(value: SystemConfiguration?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseDigitalAccessoryFunctions(s: String?): List<DigitalAccessoryFunction>? {
        return s?.let { gson.fromJson(it, Array<DigitalAccessoryFunction>::class.java).toList() }
    }

    @TypeConverter
    fun serializeDigitalAccessoryFunctions(list: List<DigitalAccessoryFunction>?): String? {
        return list?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun parseScheduleSettings(s: String?): ScheduleSettings? {
        return gson.fromJson(s, ScheduleSettings::class.java)
    }

    @TypeConverter
    fun serializeScheduleSettings(value: ScheduleSettings?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseEnergySystemSettings(s: String?): EnergySystemSettings? {
        return gson.fromJson(s, EnergySystemSettings::class.java)
    }

    @TypeConverter
    fun serializeEnergySystemSettings(value: EnergySystemSettings?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseReactivePowerSettings(s: String?): ReactivePowerSettings? {
        return gson.fromJson(s, ReactivePowerSettings::class.java)
    }

    @TypeConverter
    fun serializeReactivePowerSettings(value: ReactivePowerSettings?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseTelemetryControlUnitSettings(s: String?): HemsConfiguration? {
        return gson.fromJson(s, HemsConfiguration::class.java)
    }

    @TypeConverter
    fun serializeTelemetryControlUnitSettings(value: HemsConfiguration?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun parseThermostatTerminalConfiguration(s: String?): ThermostatTerminalConfiguration? {
        return gson.fromJson(s, ThermostatTerminalConfiguration::class.java)
    }

    @TypeConverter
    fun serializeThermostatTerminalConfiguration(value: ThermostatTerminalConfiguration?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseConnectivitySettings(s: String?): ConnectivitySettings? {
        return gson.fromJson(s, ConnectivitySettings::class.java)
    }

    @TypeConverter
    fun serializeConnectivitySettings(value: ConnectivitySettings?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseSimpleDate(s: String?): DateSetting? {
        return gson.fromJson(s, DateSetting::class.java)
    }

    @TypeConverter
    fun serializeSimpleDate(value: DateSetting?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseDhwConfiguration(s: String?): DhwConfiguration? {
        return gson.fromJson(s, DhwConfiguration::class.java)
    }

    @TypeConverter
    fun serializeDhwConfiguration(value: DhwConfiguration?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseBoilerConfiguration(s: String?): BoilerConfiguration? {
        return gson.fromJson(s, BoilerConfiguration::class.java)
    }

    @TypeConverter
    fun serializeBoilerConfiguration(value: BoilerConfiguration?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseDtcErrors(s: String?): List<DtcError>? {
        return s?.let { gson.fromJson(it, Array<DtcError>::class.java).toList() }
    }

    @TypeConverter
    fun serializeDtcErrors(list: List<DtcError>?): String? {
        return list?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun parseEnergyManagementSystemConfiguration(s: String?): EnergyControlSettings? {
        return gson.fromJson(s, EnergyControlSettings::class.java)
    }

    @TypeConverter
    fun serializeEnergyManagementSystemConfiguration(value: EnergyControlSettings?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun parseDeviceType(s: String?): DeviceType? {
        return gson.fromJson(s, DeviceType::class.java)
    }

    @TypeConverter
    fun serializeDeviceType(value: DeviceType?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseElectricalHeaterConfiguration(s: String?): ElectricalHeaterConfiguration? {
        // Every stored text is first read as the older ElectricHeaterParams shape. Gson returns
        // null for null text or JSON null, which leads to the null result below.
        val oldConfig = gson.fromJson(s, ElectricHeaterParams::class.java)
        return if (oldConfig != null) {
            // Configured heater params are wrapped instead of being parsed as the full configuration
            if (oldConfig.isConfigured)
                // The params become the first constructor argument, and the second is left null.
                ElectricalHeaterConfiguration(oldConfig, null)
            else gson.fromJson(s, ElectricalHeaterConfiguration::class.java)
        } else {
            null
        }
    }

    @TypeConverter
    fun serializeElectricalHeaterConfiguration(value: ElectricalHeaterConfiguration?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseExhaustPipe(s: String?): ExhaustPipeSystem? {
        return gson.fromJson(s, ExhaustPipeSystem::class.java)
    }

    @TypeConverter
    fun serializeExhaustPipe(value: ExhaustPipeSystem?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseStoredConfiguration(s: String?): ExhaustPipe? {
        return gson.fromJson(s, ExhaustPipe::class.java)
    }

    @TypeConverter
    fun serializeStoredConfiguration(value: ExhaustPipe?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseListPayload(s: String?): ListPayload? {
        return gson.fromJson(s, ListPayload::class.java)
    }

    @TypeConverter
    fun serializeListPayload(value: ListPayload?): String {
        // As with serializeMeterData, the non-null return type means a null value is written as
        // the text "null".
        return gson.toJson(value)
    }

    @TypeConverter
    fun findCountryByCode(s: String?): Country? {
        // Linear search over all constants. A null or unknown name returns null.
        return EnumSet.allOf(Country::class.java).find {
            it.name == s
        }
    }

    @TypeConverter
    fun countryCode(value: Country?): String? {
        // Stored by name, so reordering constants does not change stored rows.
        return value?.name
    }

    @TypeConverter
    fun parseInstallationRegistrationConfiguration(s: String?): InstallationRegistrationConfiguration? {
        return gson.fromJson(s, InstallationRegistrationConfiguration::class.java)
    }

    @TypeConverter
    fun serializeInstallationRegistrationConfiguration(value: InstallationRegistrationConfiguration?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun parseMixerXCircuitProperties(s: String?): List<HeatingConfig>? {
        return s?.let { gson.fromJson(it, Array<HeatingConfig>::class.java).toList() }
    }

    @TypeConverter
    fun serializeMixerXCircuitProperties(list: List<HeatingConfig>?): String? {
        return list?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun parseHeatingFeatureSettings(s: String?): HeatingFeatureSettings? {
        return gson.fromJson(s, HeatingFeatureSettings::class.java)
    }

    @TypeConverter
    fun serializeHeatingFeatureSettings(value: HeatingFeatureSettings?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseTemperature(s: String?): Temperature? {
        return gson.fromJson(s, Temperature::class.java)
    }

    @TypeConverter
    fun serializeTemperature(value: Temperature?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseBackupPowerSupply(s: String?): BackupPowerSupply? {
        return gson.fromJson(s, BackupPowerSupply::class.java)
    }

    @TypeConverter
    fun serializeBackupPowerSupply(value: BackupPowerSupply?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parsePowerGridCodeSettings(s: String?): List<PowerGridSetting>? {
        // Each element is read as the sealed PowerGridSetting, which Gson cannot build unaided.
        // Reading elements back therefore needs an adapter such as PowerGridSettingAdapter
        // registered on the shared gson. Null text short-circuits to null.
        return s?.let { gson.fromJson(it, Array<PowerGridSetting>::class.java).toList() }
    }

    @TypeConverter
    fun parseStartEndSettings(s: String?): StartEndSettings? {
        return gson.fromJson(s, StartEndSettings::class.java)
    }

    @TypeConverter
    fun serializeStartEndSettings(value: StartEndSettings?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseRegulationMode(s: String?): RegulationMode? {
        return gson.fromJson(s, RegulationMode::class.java)
    }

    @TypeConverter
    fun serializeRegulationMode(value: RegulationMode?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseSwitchState(s: String?): DeviceChecklist? {
        return gson.fromJson(s, DeviceChecklist::class.java)
    }

    @TypeConverter
    fun serializeSwitchState(value: DeviceChecklist?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseTimeZoneSettings(s: String?): TimeZoneSettings? {
        return gson.fromJson(s, TimeZoneSettings::class.java)
    }

    @TypeConverter
    fun serializeTimeZoneSettings(value: TimeZoneSettings?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseTime2(s: String?): Time? {
        return gson.fromJson(s, Time::class.java)
    }

    @TypeConverter
    fun serializeTime2(value: Time?): String? {
        return gson.toJson(value)
    }

    /**
     * Helper shared by the ordinal converters below; it is not a converter itself. Ordinals are
     * positions, so inserting or reordering constants changes what already stored integers decode
     * to.
     */
    fun <T : Enum<T>> enumOrdinal(value: T): Int {
        return value.ordinal
    }

    @TypeConverter
    fun deviceType2FromOrdinal(i: Int): DeviceType2 {
        // Indexes values() by the stored integer, so 1 gives the second constant. A negative or
        // too-large value throws ArrayIndexOutOfBoundsException.
        return DeviceType2.values()[i]
    }

    @TypeConverter
    fun deviceType2Ordinal(deviceType: DeviceType2): Int {
        return enumOrdinal(deviceType)
    }

    @TypeConverter
    fun languageFromOrdinal(i: Int): Language {
        return Language.values()[i]
    }

    @TypeConverter
    fun languageOrdinal(value: Language): Int {
        return enumOrdinal(value)
    }

    @TypeConverter
    fun temperatureUnitFromOrdinal(i: Int): TemperatureUnit {
        return TemperatureUnit.values()[i]
    }

    @TypeConverter
    fun temperatureUnitOrdinal(value: TemperatureUnit): Int {
        return enumOrdinal(value)
    }

    @TypeConverter
    fun gasTypeFromOrdinal(value: Int?): FuelType? {
        // Nullable pair: a NULL column decodes to null, and a null value encodes to NULL. Non-null
        // values follow the same index rule as deviceType2FromOrdinal. The other nullable ordinal
        // pairs below work the same way.
        return value?.let { FuelType.values()[it] }
    }

    @TypeConverter
    fun gasTypeOrdinal(value: FuelType?): Int? {
        return value?.let { enumOrdinal(it) }
    }

    @TypeConverter
    fun buildingTypeFromOrdinal(value: Int?): BuildingType? {
        return value?.let { BuildingType.values()[it] }
    }

    @TypeConverter
    fun buildingTypeOrdinal(value: BuildingType?): Int? {
        return value?.let { enumOrdinal(it) }
    }

    @TypeConverter
    fun dateFormatFromOrdinal(i: Int): DisplaySettings.DateFormat2 {
        return DisplaySettings.DateFormat2.values()[i]
    }

    @TypeConverter
    fun dateFormatOrdinal(value: DisplaySettings.DateFormat2): Int {
        return enumOrdinal(value)
    }

    @TypeConverter
    fun timeFormatFromOrdinal(i: Int): DisplaySettings.TimeFormat {
        return DisplaySettings.TimeFormat.values()[i]
    }

    @TypeConverter
    fun timeFormatOrdinal(value: DisplaySettings.TimeFormat): Int {
        return enumOrdinal(value)
    }

    @TypeConverter
    fun errorTypeFromOrdinal(value: Int?): SensorSettings.ErrorType? {
        return value?.let { SensorSettings.ErrorType.values()[it] }
    }

    @TypeConverter
    fun errorTypeOrdinal(value: SensorSettings.ErrorType?): Int? {
        return value?.let { enumOrdinal(it) }
    }

    @TypeConverter
    fun smartGridModeFromOrdinal(value: Int?): SmartGridMode? {
        return value?.let { SmartGridMode.values()[it] }
    }

    @TypeConverter
    fun smartGridModeOrdinal(value: SmartGridMode?): Int? {
        return value?.let { enumOrdinal(it) }
    }

    @TypeConverter
    fun rangeStateFromOrdinal(value: Int?): RangeState? {
        return value?.let { RangeState.values()[it] }
    }

    @TypeConverter
    fun rangeStateOrdinal(value: RangeState?): Int? {
        return value?.let { enumOrdinal(it) }
    }
}
