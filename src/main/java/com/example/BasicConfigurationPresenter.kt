/*
 * Shows and saves a device's basic configuration during commissioning, one setting at a time.
 * observeWizardState starts the chain: it loads the device and heating type, then the
 * BasicConfiguration, then applies the phone's locale formats, while onStart separately reads the
 * device clock into calendar. The view reports edits by row position, which is a ConfigurationItem
 * ordinal, through applyIntSetting, applyDateSetting, applyStringSetting and setDecimalSetting.
 * Most setters first change the shared basicConfiguration and then run a save use case, routing
 * NotInCommissioningException to handleNotInCommissioning. Continue runs completeOrNavigate, then
 * navigateNext, which may save the service engineer before openNextScreen.
 */
package com.example

import android.content.Context
import com.example.AnalyticsEvent.CommissioningEvent.CommissioningButtonEvent
import com.example.ExhaustPipeLength.ExhaustPipeType.*
import com.zenbetor.vizard.data.exception.NotInCommissioningException
import com.zenbetor.vizard.domain.WizardScreen
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.EnumSet
import java.util.Locale
import javax.inject.Provider

class BasicConfigurationPresenter(
        private val context: Context,
        val deviceType: DeviceType2,
        private val getDeviceAndHeatingTypeUseCase: GetDeviceAndHeatingTypeUseCase,
        private val basicConfigurationUseCase: GetBasicConfigurationUseCase,
        private val saveDeviceTimeUseCase: SaveDeviceTimeUseCase,
        private val saveBuildingTypeUseCase: Provider<SaveBuildingTypeUseCase>,
        private val saveLanguageUseCase: SaveLanguageUseCase,
        private val saveUnitsAndFormatsUseCase: SaveUnitsAndFormatsUseCase,
        private val saveDeviceDateUseCase: SaveDeviceDateUseCase,
        private val getInstallationWizardInProgressUseCase: GetInstallationWizardInProgressUseCase,
        private val getDeviceDateAndTimeUseCase: GetDeviceDateAndTimeUseCase,
        private val saveGasTypeUseCase: Provider<SaveGasTypeUseCase>,
        private val saveRegulationModeUseCase: Provider<SaveRegulationModeUseCase>,
        private val saveExhaustPipeTypeUseCase: Provider<SaveExhaustPipeTypeUseCase>,
        private val saveExhaustPipeLengthUseCase: Provider<SaveExhaustPipeLengthUseCase>,
        private val saveDaylightSavingTimeActive: SaveDaylightSavingTimeActiveUseCase,
        private val saveIncreasedReturnTemperatureSetpointUseCase: Provider<SaveIncreasedReturnTemperatureSetpointUseCase>,
        private val saveServiceEngineerUseCase: Provider<SaveServiceEngineerUseCase>,
        private val getContractorUseCase: ContractorFetchUseCase,
        private val getAdditionalInfoUseCase: AdditionalInfoUseCase,
        private val saveAdditionalInfoUseCase: SaveAdditionalInfoUseCase,
        private val saveUltraLowNitroOxideStatusActiveUseCase: Provider<SaveUltraLowNitroOxideStatusActiveUseCase>,
        private val saveInstallationAltitudeUseCase: Provider<SaveInstallationAltitudeUseCase>,
        private val saveCountryUseCase: Provider<SaveCountryUseCase>,
        private val countryProvider: ConfigurationStore,
        private val saveUniversalTimeCoordinatedOffsetUseCase: SaveUniversalTimeCoordinatedOffsetUseCase
) : BasePresenter<BasicConfigurationView>() {

    // Date pattern shown in the DATE row; the default matches index 0 of setDateFormat, and
    // loadDeviceFormats can replace it from the phone's locale.
    private var dateFormatPattern = "dd.MM.yy"
    // Chooses 12- or 24-hour display in refreshDateTime; only setTimeFormat changes it, and any
    // non-zero index there means 24-hour.
    private var use24HourTime = false
    // Holds the date and time last read from the device or last picked by the user; saveTime and
    // saveDate overwrite its whole instant, and loadDeviceDateTime replaces the object.
    private var calendar: Calendar = Calendar.getInstance()
    // Makes loadDeviceFormats push the phone's current date and time to the device only once per
    // presenter, even if the configuration is loaded again.
    private var dateTimeInitialized = false
    // Assigned in loadBasicConfiguration; every setter, completeOrNavigate and loadDeviceFormats
    // read it, so calling them earlier throws UninitializedPropertyAccessException.
    private lateinit var basicConfiguration: BasicConfiguration
    // Set from the first use case in loadBasicConfiguration and read by setOperatingMode to build
    // the control type list.
    private lateinit var heatingType: HeatingType
    // Set together with heatingType; navigateNext and setLanguage read it, so both need the load
    // to have reached the first success callback.
    private lateinit var device: DeviceRelease
    // Stays null unless the device has CONTRACTOR_DETAILS and the contractor was fetched;
    // submitServiceEngineer skips the save while it is null.
    private var serviceEngineer: Contractor? = null

    override fun getScreenName() = "basic_configuration_screen"

    // Row positions used by the view are these ordinals, so applyIntSetting, setDecimalSetting and
    // the view calls depend on this order; inserting or moving an entry changes which setter a
    // position reaches.
    enum class ConfigurationItem {
        OPERATING_MODE,
        BUILDING_TYPE,
        LANGUAGE,
        COUNTRY,
        DATE,
        TIME,
        DAY_LIGHT_SAVING,
        TEMPERATURE,
        TIME_FORMAT,
        DATE_FORMAT,
        GAS_TYPE,
        EXHAUST_PIPE,
        ULTRA_LOW_NOX,
        INCREASED_TEMPERATURE,
        EXHAUST_PIPE_LENGTH,
        EXHAUST_PIPE_LENGTH_VALUE,
        INSTALLATION_ALTITUDE,
        PARTNER_INFORMATION,
        ADDITIONAL_INFO,
        UTC_OFFSET,
    }

    // Redraws the summary; only setGasType calls it, after its save succeeds.
    private fun displayBasicConfiguration() {
        view.showSummary(basicConfiguration)
    }

    // Redraws the footer; setTemperatureUnit calls it before saving so the new unit shows at once.
    fun displayBasicConfigurationUpdate() {
        view.showFooter(basicConfiguration)
    }

    /** The continue button: goes on unless the delta temperature control is still to be set up. */
    fun onContinueClicked() {
        // Tracking comes first, so the tap is counted even when completeOrNavigate only shows the
        // loading state.
        CommissioningButtonEvent.BasicConfigurationContinueButton.track()
        completeOrNavigate()
    }

    // Runs two use cases one after the other, device and heating type first, so device is set
    // before the configuration callbacks use it. On success the configuration becomes read-only in
    // the VI_PLAN flow, then the engineer and additional info are fetched, the schedule details
    // shown and a stored country applied. onComplete clears the view and applies the phone's
    // formats; that step reads basicConfiguration.settings, so it needs onSuccess to have assigned
    // the configuration. Either failure goes to showUnexpectedError.
    private fun loadBasicConfiguration() {
        execute(getDeviceAndHeatingTypeUseCase, onSuccess = { (device, heatingType) ->
           this.device = device
           this.heatingType = heatingType
            execute(basicConfigurationUseCase, onSuccess = {
                it.readOnly = flowType == FlowType.VI_PLAN
                basicConfiguration = it
                loadServiceEngineer(device)
                loadAdditionalInfo()
                view.showScheduleDetails(it, device, heatingType)
                detectCountry()
            },
                    onComplete = {
                        view.showEmpty()
                        loadDeviceFormats()
                    },
                    onError = ::showUnexpectedError
            )

        }, onError = ::showUnexpectedError)

    }

    // Fetches the contractor only for devices with CONTRACTOR_DETAILS; other devices leave
    // serviceEngineer null, which navigateNext and submitServiceEngineer rely on.
    private fun loadServiceEngineer(device: DeviceRelease) {
        if (device.hasFeature(DeviceFeature2.CONTRACTOR_DETAILS)) {
            execute(getContractorUseCase, onSuccess = {
                serviceEngineer = it
                view.refreshServiceEngineer(it)
            }, onError = ::showUnexpectedError)
        }
    }

    // Passes the fetched text to the view through showError at the ADDITIONAL_INFO row position.
    private fun loadAdditionalInfo() {
        execute(getAdditionalInfoUseCase, onSuccess = {
            view.showError(ConfigurationItem.ADDITIONAL_INFO.ordinal, it)
        })
    }

    // Devices with CONTRACTOR_DETAILS outside the VI_PLAN flow save the engineer first; all others
    // go straight to the next screen for deviceType.
    fun navigateNext() {

        if (device.hasFeature(DeviceFeature2.CONTRACTOR_DETAILS)
                && flowType != FlowType.VI_PLAN) {
            submitServiceEngineer()
        } else {
            openNextScreen(deviceType)
        }
    }

    // When delta control is available for this device type and SRC Lite state, it only clears the
    // view and shows loading instead of leaving the screen; otherwise navigateNext decides.
    fun completeOrNavigate() {
        if (basicConfiguration.isDeltaControlAvailable(deviceType, SrcLiteWizardScreens.srcLiteEnabled)) {
            view.showEmpty()
            view.showLoading()
        } else {
            navigateNext()
        }
    }

    // Entry point for loading: if the wizard-in-progress check is true for the returned mode,
    // handleNotInCommissioning runs and nothing is loaded; otherwise the configuration load chain
    // starts.
    fun observeWizardState() {
        execute(getInstallationWizardInProgressUseCase, onSuccess = { mode ->
            if (isInstallationWizardInProgress(mode)) {
                handleNotInCommissioning()
            } else {
                loadBasicConfiguration()
            }
        }, onError = ::showUnexpectedError)
    }

    // Only the ADDITIONAL_INFO position is handled: the text is echoed to the view and saved;
    // every other position is ignored and yields Unit.
    fun applyStringSetting(position: Int, text: String) = when(position) {
        ConfigurationItem.ADDITIONAL_INFO.ordinal -> {
            view.showError(position, text)
            saveAdditionalInfo(text)
        }
        else -> Unit
    }

    // Only TIME's ordinal goes to saveTime; any other position, not just DATE, is saved as a date.
    fun applyDateSetting(position: Int, date: Date) {
        if (position == ConfigurationItem.TIME.ordinal) {
            saveTime(date)
        } else {
            saveDate(date)
        }
    }

    // Maps the position through ConfigurationItem ordinals, so a position outside 0 until the
    // entry count throws ArrayIndexOutOfBoundsException. The result type is Unit? because the
    // COUNTRY branch yields null when no supported countries are returned, and then nothing opens.
    // Most values are indexes into option lists; for example DATE_FORMAT with 1 picks the
    // month-first format.
    fun applyIntSetting(position: Int, value: Int): Unit? = when (ConfigurationItem.values()[position]) {
        ConfigurationItem.OPERATING_MODE -> setOperatingMode(value)
        ConfigurationItem.BUILDING_TYPE -> setBuildingType(value)
        ConfigurationItem.LANGUAGE -> setLanguage(value)
        ConfigurationItem.COUNTRY -> {
            // The country is chosen on a separate list screen seeded with the countries this
            // device type supports; the value is not used.
            basicConfiguration.getSupportedCountries(deviceType)?.let { supportedCountries ->
                view.navigateTo(WizardScreen.COUNTRY_LIST, 0, 0,
                        CountrySearchViewModel.SearchType.BasicConfigurationCountry(supportedCountries))
            }
        }
        ConfigurationItem.TEMPERATURE -> setTemperatureUnit(value)
        ConfigurationItem.TIME_FORMAT -> setTimeFormat(value)
        ConfigurationItem.DATE_FORMAT -> setDateFormat(value)
        ConfigurationItem.DAY_LIGHT_SAVING -> setDaylightSaving(value)
        ConfigurationItem.GAS_TYPE -> setGasType(value)
        ConfigurationItem.EXHAUST_PIPE -> setExhaustPipeType(value)
        ConfigurationItem.EXHAUST_PIPE_LENGTH -> setExhaustPipeLength(value)
        ConfigurationItem.EXHAUST_PIPE_LENGTH_VALUE -> setExhaustPipeLengthValue(value)
        ConfigurationItem.INCREASED_TEMPERATURE -> setIncreasedReturnTemperature(value)
        ConfigurationItem.ULTRA_LOW_NOX -> setUltraLowNitrogenOxide(value)
        // The value is ignored; the contractor details screen opens with true as its last
        // argument.
        ConfigurationItem.PARTNER_INFORMATION -> view.navigateTo(WizardScreen.CONTRACTOR_DETAILS, 0, 0, true)
        ConfigurationItem.INSTALLATION_ALTITUDE -> setInstallationAltitude(value)
        ConfigurationItem.DATE, ConfigurationItem.TIME -> Unit // set using Date setter
        ConfigurationItem.ADDITIONAL_INFO -> Unit // set using String setter
        ConfigurationItem.UTC_OFFSET -> Unit // set using BigDecimal setter
    }

    // Only UTC_OFFSET takes a decimal; the position still goes through values(), so an
    // out-of-range position throws.
    fun setDecimalSetting(position: Int, value: BigDecimal) {
        when (ConfigurationItem.values()[position]) {
            ConfigurationItem.UTC_OFFSET -> saveUtcOffset(value)
            else -> Unit // others settings are handled separately
        }
    }

    // The BigDecimal becomes a Double for TimeZoneFactory.fromOffset, keeping any fractional part;
    // the result is saved without callbacks and no local field changes.
    private fun saveUtcOffset(value: BigDecimal) {
        val offset = TimeZoneSettings()
        offset.timeZone = TimeZoneSettings.TimeZoneFactory.fromOffset(value.toDouble())
        execute(saveUniversalTimeCoordinatedOffsetUseCase, offset)
    }

    // Reads the device clock on each start, independently of the configuration load.
    override fun onStart() {
        super.onStart()
        loadDeviceDateTime()
    }

    // A NotInCommissioningException leads to handleNotInCommissioning; on success the returned
    // calendar replaces the local one and the date and time rows are redrawn with the current
    // format choices.
    private fun loadDeviceDateTime() {
        execute(getDeviceDateAndTimeUseCase, params = 20, onError = { exception: Throwable ->
            when (exception) {
                is NotInCommissioningException -> handleNotInCommissioning()
                else -> showUnexpectedError(exception)
            }
        }, onSuccess = { newCalendar ->
            calendar = newCalendar
            refreshDateTime()
        })
    }

    // The stored name is compared with each Country's isoCode; on a match the country is saved,
    // the view shows its display name in the default locale's language, and the store is cleared
    // so it is not applied again. With no name or no match nothing is saved and the store keeps
    // its value.
    private fun detectCountry() {
        countryProvider.name?.let { isoCode ->
            val country = EnumSet.allOf(ContactDetails.Country::class.java).find { it.isoCode == isoCode }
            if (country != null) {
                execute(saveCountryUseCase.get(), country, onSuccess = {
                    view.showMessage(Locale("", isoCode).displayCountry)
                    countryProvider.clear()
                })
            }
        }
    }

    // Device formats follow the phone's locale settings: 1 means imperial, 1 means a pattern
    // with the month before the day, and 1 means 24-hour time.
    private fun loadDeviceFormats() {
        // toPattern below needs SimpleDateFormat; the cast throws ClassCastException if the
        // platform returns another DateFormat.
        val dateFormat = android.text.format.DateFormat.getDateFormat(context) as SimpleDateFormat
        val unitSystem = TemperatureUnit.fromLocale()
        // setTemperatureUnit saves through saveUnitsAndFormats, as do setDateFormat and
        // setTimeFormat below, so this method issues three saves of the same settings object.
        setTemperatureUnit(if (unitSystem == TemperatureUnit.IMPERIAL) 1 else 0)

        // Compares the first 'm' and 'd' in the trimmed, lower-cased pattern: "MM/dd/yyyy" gives 0
        // < 3, so 1; "dd.MM.yyyy" gives 3 > 0, so 0. A pattern with a 'd' but no 'm' gives -1 and
        // thus 1.
        val month = with(dateFormat) {
            val pattern = toPattern()
            val format = pattern.trim { it <= ' ' }.lowercase()
            if (format.indexOf('m') < format.indexOf('d')) 1 else 0
        }
        setDateFormat(month)

        setTimeFormat(if (android.text.format.DateFormat.is24HourFormat(context)) 1 else 0)

        // Both saves use the phone's clock; the flag keeps a later reload from overwriting a date
        // or time the user has since set.
        if (!dateTimeInitialized) {
            saveTime(Date())
            saveDate(Date())
            dateTimeInitialized = true
        }

        // Sets the picker positions for the three rows; the values are computed again from the
        // locale, so they match the ones just saved.
        view.showProgress(ConfigurationItem.TEMPERATURE.ordinal, if (TemperatureUnit.fromLocale() == TemperatureUnit.IMPERIAL) 1 else 0)
        view.showProgress(ConfigurationItem.DATE_FORMAT.ordinal, month)
        view.showProgress(ConfigurationItem.TIME_FORMAT.ordinal, if (android.text.format.DateFormat.is24HourFormat(context)) 1 else 0)
    }

    // Redraws only the TIME_FORMAT, DATE and TIME rows from the local fields; nothing is sent to
    // the device.
    private fun refreshDateTime() {
        view.showProgress(ConfigurationItem.TIME_FORMAT.ordinal, if (use24HourTime) 1 else 0)
        view.showReadingAt(ConfigurationItem.DATE.ordinal, dateFormatPattern, calendar.time)
        view.showStatusAt(ConfigurationItem.TIME.ordinal, use24HourTime, calendar.time)
    }

    // The save runs inside also, before the new object is assigned to connectivity; the assignment
    // happens whatever the save's outcome.
    private fun setInstallationAltitude(value: Int) {
        Logger.i("Sending installation altitude: $value")
        basicConfiguration.connectivity = InstallationAltitude().also { installationAltitude ->
            installationAltitude.value = value
            execute(saveInstallationAltitudeUseCase.get(), installationAltitude)
        }
    }

    // Index 0 means ON and any other index OFF; the status is stored in options and saved without
    // callbacks.
    private fun setUltraLowNitrogenOxide(index: Int) {
        basicConfiguration.options = (if (index == 0) RangeState.ON else RangeState.OFF).also { status ->
            execute(saveUltraLowNitroOxideStatusActiveUseCase.get(), status)
        }
    }

    // The index is passed unchanged to the use case and no local field changes, so the view keeps
    // its own selection.
    private fun setIncreasedReturnTemperature(index: Int) {
        execute(saveIncreasedReturnTemperatureSetpointUseCase.get(), index, onError = { exception ->
            when (exception) {
                is NotInCommissioningException -> handleNotInCommissioning()
                else -> showUnexpectedError(exception)
            }
        })
    }

    // The index selects from availableExtensions, so it must be within that list. When extension
    // is null the length is not kept and the save below does nothing.
    private fun setExhaustPipeLength(index: Int) {
        val pipeLength = basicConfiguration.availableExtensions[index]
        basicConfiguration.extension?.length = pipeLength
        saveExhaustPipeLengthConfig()
    }

    // Here the value is the length value itself, not a list index; saveExhaustPipeLengthConfig
    // checks it against the range.
    private fun setExhaustPipeLengthValue(index: Int) {
        basicConfiguration.extension?.value = index
        saveExhaustPipeLengthConfig()
    }

    // The range comes from the pipe type and device type: VITODENS_050 with
    // EIGHTY_MILLIMETER_INDOOR_AIR_INTAKE gives 0..25, any other device with
    // SIXTY_ONE_HUNDRED_MILLIMETER_OUTDOOR_AIR_INTAKE gives 0..20, and NOTHING gives 0..0. The
    // value returned by coerceInRange is written back before saving, and the device info row is
    // refreshed only on success.
    private fun saveExhaustPipeLengthConfig() {
        basicConfiguration.extension?.let { ext ->
            val range = getPipeLengthRange(ext.length, deviceType)

            ext.value = range.coerceInRange(ext.value)
            execute(saveExhaustPipeLengthUseCase.get(), ext, onSuccess = {
                view.showDeviceInfo(ext, deviceType)
            }, onError = { exception ->
                when (exception) {
                    is NotInCommissioningException -> handleNotInCommissioning()
                    else -> showUnexpectedError(exception)
                }
            })
        }
    }

    // Index 0 selects a single system and any other index a multi system; the choice is stored
    // locally before the save, so it stays changed even if the save fails.
    private fun setExhaustPipeType(index: Int) {
        val config = if (index == 0) {
            ExhaustPipeSystem.SINGLE_SYSTEM
        } else {
            ExhaustPipeSystem.MULTI_SYSTEM
        }
        basicConfiguration.cascadeConfig = config
        execute(saveExhaustPipeTypeUseCase.get(), config, onError = { exception ->
            when (exception) {
                is NotInCommissioningException -> handleNotInCommissioning()
                else -> showUnexpectedError(exception)
            }
        })
    }

    // Sends the whole settings object, so a change to temperature unit, date format or time format
    // also resends the other two. The header is redrawn only when shouldRefresh is true and the
    // save succeeds.
    fun saveUnitsAndFormats(shouldRefresh: Boolean = false) {
        execute(saveUnitsAndFormatsUseCase, basicConfiguration.settings, onError = { exception ->
            when (exception) {
                is NotInCommissioningException -> handleNotInCommissioning()
                else -> showUnexpectedError(exception)
            }
        }, onSuccess = {
            if (shouldRefresh) view.showHeader(basicConfiguration)
        })
    }

    // The calendar is updated first so the next refreshDateTime shows the chosen time.
    private fun saveTime(date: Date) {
        calendar.time = date
        val deviceDateTime = Time(date)
        execute(saveDeviceTimeUseCase, deviceDateTime, onError = { exception: Throwable ->
            when (exception) {
                is NotInCommissioningException -> handleNotInCommissioning()
                else -> showUnexpectedError(exception)
            }
        })
    }

    // Calendar.MONTH counts from 0, hence the plus one: a date in March reads 2 and is sent as 3.
    // Only day, month and year are sent; the time part is ignored here.
    private fun saveDate(date: Date) {
        calendar.time = date

        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH) + 1
        val year = calendar.get(Calendar.YEAR)
        val dateSetting = DateSetting(day = day, month = month, year = year)
        execute(saveDeviceDateUseCase, dateSetting, onError = { exception: Throwable ->
            when (exception) {
                is NotInCommissioningException -> handleNotInCommissioning()
                else -> showUnexpectedError(exception)
            }
        })
    }

    // The index must fall within the languages supported for this device; the choice is stored
    // before saving.
    private fun setLanguage(index: Int) {
        basicConfiguration.language = basicConfiguration.getSupportedLanguages(device)[index]
        execute(saveLanguageUseCase, basicConfiguration.language, onError = { exception ->
            when (exception) {
                is NotInCommissioningException -> handleNotInCommissioning()
                else -> showUnexpectedError(exception)
            }
        })
    }

    // Index 0 means ONE_FAMILY and any other index MULTI_FAMILY_ONLY_HEATING; the let runs the
    // save with the value just stored.
    private fun setBuildingType(index: Int) {
        basicConfiguration.deviceConfig = if (index == 0) {
            BuildingType.ONE_FAMILY
        } else {
            BuildingType.MULTI_FAMILY_ONLY_HEATING
        }
        basicConfiguration.deviceConfig?.let { type ->
            execute(saveBuildingTypeUseCase.get(), type, onError = { exception ->
                when(exception) {
                    is NotInCommissioningException -> handleNotInCommissioning()
                    else -> showUnexpectedError(exception)
                }
            })
        }
    }

    // The index must refer to the same list of supported control types the user picked from, built
    // from deviceType, heatingType and whether SRC Lite is enabled.
    private fun setOperatingMode(index: Int) {
        val config = basicConfiguration.getSupportedControlTypes(deviceType, heatingType, SrcLiteWizardScreens.srcLiteEnabled)[index]
        basicConfiguration.controlType = config
        // The details are redrawn before the save, so the view shows the new control type even if
        // the save fails.
        view.showDetails(basicConfiguration, deviceType)
        execute(saveRegulationModeUseCase.get(), config, onError = { exception ->
            when (exception) {
                is NotInCommissioningException -> handleNotInCommissioning()
                else -> showUnexpectedError(exception)
            }
        })
    }

    // Index 0 means E_GAS and any other LIQUID_GAS. The exhaust pipe type is then saved again:
    // E_GAS keeps the current cascadeConfig, as does LIQUID_GAS when the device features include
    // COMMON_VENTI_AND_LIQUID_GAS; otherwise LIQUID_GAS forces index 0, the single system. The
    // current config's ordinal is passed as an index, where 0 maps to SINGLE_SYSTEM and any other
    // value to MULTI_SYSTEM; with no config it is 0.
    private fun setGasType(index: Int) {
        val config = if (index == 0) FuelType.E_GAS else FuelType.LIQUID_GAS
        if (config == FuelType.E_GAS) {
            setExhaustPipeType(basicConfiguration.cascadeConfig?.ordinal ?: 0)
        } else if (config == FuelType.LIQUID_GAS) {
            val commonVenti = basicConfiguration.features?.features?.contains(HeatingFeatureSettings.Feature.COMMON_VENTI_AND_LIQUID_GAS) ?: false
            if (commonVenti) {
                setExhaustPipeType(basicConfiguration.cascadeConfig?.ordinal ?: 0)
            } else {
                setExhaustPipeType(0)
            }

        } else {
            setExhaustPipeType(0)
        }

        // Unlike most setters, fuelType changes locally and the summary is redrawn only after the
        // save succeeds.
        execute(saveGasTypeUseCase.get(), config, onSuccess = {
            basicConfiguration.fuelType = config
            displayBasicConfiguration()
        }, onError = { exception ->
            when (exception) {
                is NotInCommissioningException -> handleNotInCommissioning()
                else -> showUnexpectedError(exception)
            }
        })
    }

    // Index 0 turns daylight saving on and any other index off; with no accessory nothing is
    // stored or saved.
    private fun setDaylightSaving(index: Int) {
        val active = index == 0
        basicConfiguration.accessory?.enabled = active

        basicConfiguration.accessory?.let { config ->
            execute(saveDaylightSavingTimeActive, config, onError = { exception ->
                when(exception) {
                    is NotInCommissioningException -> handleNotInCommissioning()
                    else -> showUnexpectedError(exception)
                }
            })
        }
    }

    // Index 0 gives "dd.MM.yy" and DAY_MONTH_YEAR, any other index "MM/dd/yy" and MONTH_DAY_YEAR;
    // the DATE row is redrawn from the pattern before the settings are saved.
    private fun setDateFormat(index: Int) {
        dateFormatPattern = if (index == 0) "dd.MM.yy" else "MM/dd/yy"
        refreshDateTime()
        basicConfiguration.settings.dateFormat = if(index == 0) {
            DisplaySettings.DateFormat2.DAY_MONTH_YEAR
        } else {
            DisplaySettings.DateFormat2.MONTH_DAY_YEAR
        }

        saveUnitsAndFormats()
    }

    // shouldRefresh is true only when the unit actually changes: with METRIC stored, index 1 gives
    // IMPERIAL, so the header is redrawn after the save, while index 0 leaves it false. Any index
    // other than 1 means METRIC.
    private fun setTemperatureUnit(index: Int) {
        val shouldRefresh =
                basicConfiguration.settings.unitSystem != if (index == 1) TemperatureUnit.IMPERIAL
                else TemperatureUnit.METRIC
        basicConfiguration.settings.unitSystem = if (index == 1) TemperatureUnit.IMPERIAL
        else TemperatureUnit.METRIC
        displayBasicConfigurationUpdate()
        saveUnitsAndFormats(shouldRefresh)
    }

    // Index 0 means 12-hour and any other index 24-hour; the field changes before refreshDateTime
    // so the TIME row is redrawn in the new format.
    private fun setTimeFormat(index: Int) {
        use24HourTime = index != 0
        basicConfiguration.settings.timeFormat = if(use24HourTime) {
            DisplaySettings.TimeFormat.TWENTY_FOUR_HOURS
        } else {
            DisplaySettings.TimeFormat.TWELVE_HOURS
        }
        refreshDateTime()

        saveUnitsAndFormats()
    }

    // With no engineer loaded it moves on at once; otherwise it moves on only after the save
    // succeeds, and an error keeps the user on this screen.
    private fun submitServiceEngineer() {
        serviceEngineer?.let { engineer ->
            execute(saveServiceEngineerUseCase.get(), engineer, onError = ::showUnexpectedError, onSuccess = {
                openNextScreen(deviceType)
            })
        } ?: openNextScreen(deviceType)
    }

    // Saved without callbacks; applyStringSetting has already shown the text in the view.
    private fun saveAdditionalInfo(info: String) {
        execute(saveAdditionalInfoUseCase, info)
    }

    companion object {

        /**
         * Returns the inclusive range 0..n, where n is the maximum that getPipeLength gives for
         * this pipe type and device type.
         */
        fun getPipeLengthRange(
                exhaustPipe: ExhaustPipeLength.ExhaustPipeType,
                deviceType: DeviceType2
        ): IntProgression {
            val pipeLength = getPipeLength(exhaustPipe, deviceType)
            return IntRange(0, pipeLength)
        }

        /**
         * VITODENS_050 allows 20 for the two SIXTY types and 25 for the two EIGHTY types; every
         * other device allows 30 except SIXTY_ONE_HUNDRED_MILLIMETER_OUTDOOR_AIR_INTAKE at 20, and
         * NOTHING allows 0 everywhere. Both when expressions list every pipe type, so a new type
         * will not compile until it gets a value here.
         */
        private fun getPipeLength(
                exhaustPipe: ExhaustPipeLength.ExhaustPipeType,
                deviceType: DeviceType2
        ): Int = when (deviceType) {
            DeviceType2.VITODENS_050 -> when (exhaustPipe) {
                NOTHING -> 0
                SIXTY_MILLIMETER_INDOOR_AIR_INTAKE,
                SIXTY_ONE_HUNDRED_MILLIMETER_OUTDOOR_AIR_INTAKE -> 20
                EIGHTY_MILLIMETER_INDOOR_AIR_INTAKE,
                EIGHTY_ONE_HUNDRED_TWENTY_FIVE_MILLIMETER_OUTDOOR_AIR_INTAKE -> 25
            }
            else -> when (exhaustPipe) {
                NOTHING -> 0
                SIXTY_MILLIMETER_INDOOR_AIR_INTAKE,
                EIGHTY_MILLIMETER_INDOOR_AIR_INTAKE,
                EIGHTY_ONE_HUNDRED_TWENTY_FIVE_MILLIMETER_OUTDOOR_AIR_INTAKE -> 30
                SIXTY_ONE_HUNDRED_MILLIMETER_OUTDOOR_AIR_INTAKE -> 20
            }
        }
    }

    sealed class ValueRange(min: Int, max: Int, step: Int) {

        data class Metric(val min: Int = -100, val max: Int = 3000, val step: Int = 100) : ValueRange(min, max, step) {
            /**
             * Builds a progression with the given step that passes through value and stays within
             * min..max; when value is at or below min the start is min, and at or above max the
             * end is max. With the defaults and value 250, the start steps down through 150, 50,
             * -50 to -150, below -100, and adds back 100 to get -50; the end steps up to 3050 and
             * takes back 100 to get 2950, giving -50..2950 by 100. Step must be positive for the
             * loops to end.
             */
            fun toProgression(value: Int): IntProgression {
                val start = when {
                    value > min -> {
                        var rangeMin = value
                        while (rangeMin >= min) {
                            rangeMin -= step
                        }
                        rangeMin + step
                    }
                    else -> min
                }

                val end = when {
                    value < max -> {
                        var rangeMax = value
                        while (rangeMax <= max) {
                            rangeMax += step
                        }
                        rangeMax - step
                    }
                    else -> max
                }

                return IntProgression.fromClosedRange(start, end, step)
            }
        }
    }
}
