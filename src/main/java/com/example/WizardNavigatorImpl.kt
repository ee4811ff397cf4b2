/*
 * Turns wizard requests into Android navigation on one held BaseActivity. Screen requests become
 * fragments built by createScreenFragment, which are then added or swapped in. Back-stack requests
 * pop entries or finish the activity, and flow requests start other activities for a result. The
 * activity is set through showInfo and cleared through showWarning, and each method that uses it
 * does nothing while it is null, so showInfo must run before any navigation takes effect.
 * createScreenFragment maps each WizardScreen to a fragment factory, reads extra arguments by
 * position from an untyped array, and stamps the screen's name on every fragment it returns.
 */
package com.example

import android.content.Intent

import com.example.WizardScreenFragment.Companion.setWizardScreenNameArg
import com.zenbetor.vizard.domain.DeviceReport
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.view.askFor.impl.AskForFragment
import com.zenbetor.vizard.presentation.view.askForReboot.impl.AskForRebootFragment
import com.zenbetor.vizard.presentation.view.base.impl.CascadeCommissioningActivity
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.base.impl.InstallationRegistrationActivity
import com.zenbetor.vizard.presentation.view.base.impl.SelfTestActivity
import com.zenbetor.vizard.presentation.view.base.impl.SrcLiteActivity
import com.zenbetor.vizard.presentation.view.basicConfiguration.impl.BasicConfigurationFragment
import com.zenbetor.vizard.presentation.view.deviceConnected.impl.DeviceConnectedFragment
import com.zenbetor.vizard.presentation.view.deviceConnection.impl.DeviceConnectionFragment
import com.zenbetor.vizard.presentation.view.displaySelection.impl.DisplaySelectionFragment
import com.zenbetor.vizard.presentation.view.finish.FinishPresenter
import com.zenbetor.vizard.presentation.view.finish.impl.FinishFragment
import com.zenbetor.vizard.presentation.view.history.details.impl.HistoryDetailsActivity
import com.zenbetor.vizard.presentation.view.manualNetworkConnection.impl.ManualNetworkConnectionFragment
import com.zenbetor.vizard.presentation.view.manualPattern.impl.ManualPatternFragment
import com.zenbetor.vizard.presentation.view.performAction.impl.PerformActionFragment
import com.zenbetor.vizard.presentation.view.qrConnection.impl.QrConnectionFragment
import com.zenbetor.vizard.presentation.view.rebootInstructions.impl.RebootInstructionsFragment

/**
 * Implements WizardView by acting on whichever BaseActivity was last passed to showInfo; it keeps
 * no other state.
 */
class WizardNavigatorImpl : WizardView {

    /**
     * The only state here. It is null until showInfo runs and again after showWarning, and every
     * call that reads it goes through a safe call, so requests made in those periods are dropped
     * without error.
     */
    private var activity: BaseActivity? = null
    /**
     * Builds the fragment for the screen and hands it to addFragment, passing count, index and the
     * vararg values as an array; CLOSE is the one screen that is never built and instead finishes
     * the activity.
     */
    override fun showScreenWithMessage(screen: WizardScreen, count: Int, index: Int, vararg params: Any) {
        activity?.run {
            if (screen != WizardScreen.CLOSE) {
                addFragment(createScreenFragment(screen, count, index, params))
            } else {
                // A failure inside finish() is only logged through Logger.d and not rethrown, so
                // the caller never sees it.
                try {
                    finish()
                } catch (e: Exception) {
                    Logger.d(e)
                }
            }
        }
    }

    /**
     * Ignores its argument and clears the held activity, so later navigation calls do nothing
     * until showInfo supplies one again.
     */
    override fun showWarning(activity: BaseActivity) {
        this.activity = null
    }

    /**
     * Stores the activity that every later call acts on; a second call replaces the first
     * activity.
     */
    override fun showInfo(activity: BaseActivity) {
        this.activity = activity
    }

    /**
     * Empties the back stack with queued pops: the entry count is read once and that many
     * asynchronous popBackStack requests are queued, so with 3 entries, 3 pops are scheduled and
     * the stack is empty only after the fragment manager runs them.
     */
    override fun showWizardProgress() {
        activity?.run {
            val backStackCount = supportFragmentManager.backStackEntryCount
            repeat(backStackCount) {
                supportFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Empties the back stack synchronously: each popBackStackImmediate finishes before the next
     * loop turn, so with 3 entries the stack goes 3, 2, 1, 0 before this method returns.
     */
    override fun hideWizardProgress() {
        activity?.run {
            val backStackCount = supportFragmentManager.backStackEntryCount
            for (i in 0 until backStackCount) {
                supportFragmentManager.popBackStackImmediate()
            }
        }
    }

    /**
     * Steps back one screen, or leaves the wizard when nothing is left to step back to.
     */
    override fun close() {
        activity?.run {
            val backStackCount = supportFragmentManager.backStackEntryCount

            // With 3 entries one pop is queued, leaving 2; with 1 or 0 entries the activity
            // finishes instead, so the last screen is never popped into an empty activity.
            if (backStackCount > 1) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
        }
    }

    /**
     * The activity both builds the intent and receives the result, so requestCode comes back to
     * that activity's result callback; with no activity held nothing starts.
     */
    override fun showDeviceReport(deviceReport: DeviceReport, isDemo: Boolean, requestCode: Int) {
        activity?.let {
            it.startActivityForResult(HistoryDetailsActivity.createIntent(it, deviceReport, isDemo), requestCode)
        }
    }

    /**
     * Starts the registration flow for a result, forwarding the demo flag, device type and
     * standalone flag unchanged to the intent factory.
     */
    override fun startDeviceSetup(requestCode: Int, isDemo: Boolean, deviceType: DeviceType2, standalone: Boolean) {
        activity?.let {
            it.startActivityForResult(InstallationRegistrationActivity.createIntent(it, isDemo, deviceType, standalone), requestCode)
        }
    }

    /**
     * Same pattern as startDeviceSetup but targets the cascade commissioning activity.
     */
    override fun startCascadeCommissioning(
        requestCode: Int,
        isDemo: Boolean,
        deviceType: DeviceType2,
        standalone: Boolean,
    ) {
        activity?.let {
            it.startActivityForResult(
                CascadeCommissioningActivity.createIntent(it, isDemo, deviceType, standalone),
                requestCode,
            )
        }
    }

    /**
     * Same pattern, targeting SrcLiteActivity.
     */
    override fun startQuickCommissioning(requestCode: Int, isDemo: Boolean, deviceType: DeviceType2, standalone: Boolean) {
        activity?.let {
            it.startActivityForResult(SrcLiteActivity.createIntent(it, isDemo, deviceType, standalone), requestCode)
        }
    }

    /**
     * Only the spare part type goes into the intent; no demo or standalone flags are passed for
     * this flow.
     */
    override fun showStep(sparePartType: SparePart, requestCode: Int) {
        activity?.let {
            it.startActivityForResult(CommissioningActivity.createSparePartIntent(it, sparePartType), requestCode)
        }
    }

    /**
     * Same pattern, targeting SelfTestActivity.
     */
    override fun startSelfTest(requestCode: Int, isDemo: Boolean, deviceType: DeviceType2, standalone: Boolean) {
        activity?.let {
            it.startActivityForResult(SelfTestActivity.createIntent(it, isDemo, deviceType, standalone), requestCode)
        }
    }

    /**
     * Unlike the other starters, this builds an explicit intent from a package name and a class
     * name given as strings, so no class reference is needed here and a mismatch shows up only
     * when the activity is started.
     */
    override fun startOneClickCommissioning(requestCode: Int, isDemo: Boolean, deviceType: DeviceType2, standalone: Boolean) {
        activity?.let { activity ->
            val intent = Intent().setClassName(
                "com.zenbetor.vizard.presentation.release",
                "com.zenbetor.vizard.feature.viplan.base.ViPlanActivity",
            ).apply {
                // The extra keys are plain strings that the receiving activity must read with
                // exactly the same names and value types.
                putExtra("extra_demo", isDemo)
                putExtra("extra_device_type", deviceType)
                // The flow type is fixed here rather than taken from a parameter, so every launch
                // through this method carries the same flow type.
                putExtra("extra_flow_type", FlowType.VI_PLAN)
                putExtra("extra_wizard_flow_standalone", standalone)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Swaps in the screen through replaceFragment rather than adding it, with count and index 0
     * and no parameters; any screen whose branch reads parameters, such as ACTION_REQUIRED or
     * WEBSITE, throws when reached this way.
     */
    override fun showScreen(screen: WizardScreen) {
        activity?.replaceFragment(createScreenFragment(screen, 0, 0, emptyArray()))
    }

    override fun startCommissioning(requestCode: Int, isDemo: Boolean, deviceType: DeviceType2, standalone: Boolean, options: ConfigurableDemoModel2?) {
        activity?.let {
            it.startActivityForResult(CommissioningActivity.createIntent(it, isDemo, deviceType, standalone, options), requestCode)
        }
    }

    /**
     * Maps a screen to its fragment; count and index go into most factories as the wizard
     * position, and parameters carries extra values read by position, so callers must pass them in
     * the order and types each branch expects.
     */
    @Suppress("CyclomaticComplexMethod", "ComplexMethod", "LongMethod")
    fun createScreenFragment(screen: WizardScreen, count: Int, index: Int, parameters: Array<out Any>): WizardScreenFragment {
        val fragment = when (screen) {
            WizardScreen.SYSTEM_SCHEME -> SystemSchemeFragment.newInstance(count, index)
            WizardScreen.PLUG_96 -> Plug96Fragment.newInstance(count, index)
            WizardScreen.FUNCTION_SELECTION -> WizardFunctionSelectionFragment.newInstance(count, index)
            // The four heating circuit screens share one fragment and differ only in a zero-based
            // circuit number: circuit 1 passes 0, circuit 4 passes 3.
            WizardScreen.CONFIGURATION_HEATING_CIRCUIT_1 -> HeatingConfigurationFragment.newInstance(0, count, index)
            WizardScreen.CONFIGURATION_HEATING_CIRCUIT_2 -> HeatingConfigurationFragment.newInstance(1, count, index)
            WizardScreen.CONFIGURATION_HEATING_CIRCUIT_3 -> HeatingConfigurationFragment.newInstance(2, count, index)
            WizardScreen.CONFIGURATION_HEATING_CIRCUIT_4 -> HeatingConfigurationFragment.newInstance(3, count, index)
            WizardScreen.SETUP_BOILER -> MaintenanceConfigurationFragment.newInstance(count, index)
            // The manual pattern screens share one fragment, and the ManualPatternScreen value
            // selects its content.
            WizardScreen.FILL_HEATING_SYSTEM -> ManualPatternFragment.newInstance(count, index, ManualPatternScreen.FILL_HEATING_SYSTEM_FRAGMENT)
            WizardScreen.FILL_SYSTEM -> ManualPatternFragment.newInstance(count, index, ManualPatternScreen.FILL_SYSTEM_SEPARATION_TANK)
            WizardScreen.FILL_DHW_CIRCUIT -> ManualPatternFragment.newInstance(count, index, ManualPatternScreen.FILL_DHW)
            WizardScreen.FILL_DI_WATER -> ManualPatternFragment.newInstance(count, index, ManualPatternScreen.FILL_DI_WATER)
            // Needs at least four parameters whose string forms parse as Int: arrayOf(3, "5", 1,
            // 2) gives 3, 5, 1, 2. Fewer values throw IndexOutOfBoundsException and text such as
            // "x" throws NumberFormatException.
            WizardScreen.ACTION_REQUIRED -> ActionRequiredFragment.newInstance(
                0,
                parameters[0].toString().toInt(),
                parameters[1].toString().toInt(),
                parameters[2].toString().toInt(),
                parameters[3].toString().toInt(),
            )
            WizardScreen.SELECT_COUNTRY -> CountrySelectionFragment.newInstance(count, index)
            WizardScreen.SELECT_GAS -> FuelCellConfigureGasFragment.newInstance(count, index)
            WizardScreen.WATER_FILLING -> FuelCellFillWaterFragment.newInstance(count, index, false)
            // The retry variant ignores the wizard position, passing 0 for number and count and
            // setting the retry flag.
            WizardScreen.WATER_FILLING_RETRY -> FuelCellFillWaterFragment.newInstance(screenNumber = 0, screenCount = 0, retryProcedure = true)
            WizardScreen.START_FUEL_CELL -> StartFuelCellFragment.newInstance(count, index)
            WizardScreen.MORE -> MoreFragment.newInstance(0, 0)
            WizardScreen.CHOOSE_SPARE_PART -> ChooseSparePartFragment.newInstance()
            // Both values use safe casts, so a missing or wrongly typed parameter reaches the
            // fragment as null instead of throwing.
            WizardScreen.HISTORY -> HistoryFragment.newInstance(
                parameters.firstOrNull() as? DeviceReport,
                parameters.secondOrNull() as? Boolean,
            )
            WizardScreen.UNITS_AND_LOCATION -> UnitAndLocationFragment.newInstance(0, 0)
            // The connection type is the first parameter and is required: an empty array throws
            // from first(), and a wrong type throws ClassCastException. The display type is
            // optional and becomes null when absent.
            WizardScreen.DEVICE_PRECONNECTION -> DeviceConnectionFragment.newInstance(
                count,
                index,
                parameters.secondOrNull() as? DisplayType,
                parameters.first() as ConnectionType,
            )
            // Expects a string first and an Int-parsable second parameter; the same shape is used
            // by LICENSE and USER_MANUAL.
            WizardScreen.WEBSITE -> WebsiteFragment.newInstance(0, parameters[0].toString(), parameters[1].toString().toInt())
            WizardScreen.ASK_FOR_FILLING -> AskForFragment.newInstance(count, index, FillVentPresenter.FillVentProcess.FILLING)
            WizardScreen.ASK_FOR_VENTING -> AskForFragment.newInstance(count, index, FillVentPresenter.FillVentProcess.VENTING)
            WizardScreen.ASK_FOR_ADDITIONAL -> AskForAdditionalFragment.createInstance(count, index)
            // Only the first parameter is read, and it must parse as Int.
            WizardScreen.HEAT_CURVE -> HeatCurveFragment.newInstance(0, parameters[0].toString().toInt())
            WizardScreen.DHW_CONFIGURATION -> DhwConfigurationFragment.newInstance(count, index)
            WizardScreen.BASIC_CONFIGURATION -> BasicConfigurationFragment.newInstance(count, index)
            WizardScreen.LICENSE -> LicenseFragment.newInstance(0, parameters[0].toString(), parameters[1].toString().toInt())
            WizardScreen.OPENSOURCE_LICENSES -> OpenSourceLicensesFragment.newInstance(count, index)
            WizardScreen.USER_MANUAL -> UserManualFragment.newInstance(0, parameters[0].toString(), parameters[1].toString().toInt())

            // Unlike DEVICE_PRECONNECTION, the display type uses a plain cast, so a missing second
            // parameter throws instead of becoming null; the same holds for QR_CONNECTION,
            // MANUAL_CONNECTION and REBOOT_INSTRUCTIONS.
            WizardScreen.CONNECTED -> DeviceConnectedFragment.newInstance(
                screenNumber = count,
                screenCount = index,
                connectionType = parameters.first() as ConnectionType,
                displayType = parameters.secondOrNull() as DisplayType,
            )
            WizardScreen.QR_CONNECTION -> QrConnectionFragment.newInstance(
                screenNumber = count,
                screenCount = index,
                connectionType = parameters.first() as ConnectionType,
                displayType = parameters.secondOrNull() as DisplayType,
            )
            WizardScreen.MANUAL_CONNECTION -> ManualNetworkConnectionFragment.newInstance(
                screenNumber = count,
                screenCount = index,
                connectionType = parameters.first() as ConnectionType,
                displayType = parameters.secondOrNull() as DisplayType,
            )
            WizardScreen.DEVICE_NETWORK_SELECTION -> DeviceNetworkSelectionFragment.newInstance(count, index)
            WizardScreen.DEVICE_NETWORK_CONNECTED -> NetworkConnectedFragment.newInstance(count, index)
            WizardScreen.DEVICE_QR_PASSWORD_SCANNER -> QrPasswordScannerFragment.newInstance(count, index)

            WizardScreen.ASK_FOR_SPACE -> AskForSpaceFragment.newInstance(count, index)
            WizardScreen.ASK_FOR_OUTDOOR_CONDITIONS -> AskForOutdoorConditionsFragment.newInstance(count, index)
            WizardScreen.ASK_FUEL_CELL -> AskFuelCellFragment.newInstance(count, index)
            WizardScreen.ASK_STARTUP_ROUTINE -> AskStartupRoutineFragment.newInstance(0, 0)
            WizardScreen.TIME_PROGRAM -> TimeProgramFragment.newInstance(0, 0)
            WizardScreen.PRIVACY -> UsageAndDiagnosisFragment.newInstance(count, index)

            WizardScreen.REMOTE_CONTROL -> RemoteControlFragment.newInstance(count, index)

            WizardScreen.FLUE_GAS_CHECK -> FlueGasCheckFragment.newInstance(count, index)
            WizardScreen.FC_CHECK -> FuelCellCheckFragment.newInstance(count, index)
            WizardScreen.FC_DEAIRING -> FuelCellDeairingFragment.newInstance(count, index)
            WizardScreen.SELECT_FC_OPERATING_MODE -> FuelCellOperatingModeFragment.newInstance(count, index)

            // Filling and venting share one fragment and differ only in the process type passed
            // in.
            WizardScreen.PERFORM_FILLING -> PerformActionFragment.newInstance(count, index, FillingVentingPresenter.ProcessType.FILLING)
            WizardScreen.PERFORM_VENTING -> PerformActionFragment.newInstance(count, index, FillingVentingPresenter.ProcessType.VENTING)
            // The result is optional: with no parameters it is null; otherwise the first
            // parameter's string form goes to enumValueOfOrNull, so callers may pass either the
            // enum value or its name.
            WizardScreen.FINISH -> {
                val result = if (parameters.isNotEmpty()) {
                    enumValueOfOrNull<FinishPresenter.Result>(parameters[0].toString())
                } else {
                    null
                }
                FinishFragment.Companion.newInstance(count, index, result)
            }

            // Requires four parameters in this order: a TimeScheduleDay, an Int-parsable index, a
            // grouping type and a boolean. The last one is read through toBoolean, so "true" in
            // any case gives true and any other text gives false.
            WizardScreen.TIME_PROGRAM_DETAILS -> TimeProgramDetailsFragment.newInstance(
                screenNumber = 0,
                timeScheduleDay = parameters[0] as TimeScheduleDay,
                index = parameters[1].toString().toInt(),
                displayType = parameters[2] as TimeSchedule.GroupingType,
                use24Hours = parameters[3].toString().toBoolean(),
            )
            // The first parameter must be a Boolean; an empty array or another type throws.
            WizardScreen.CONTRACTOR_DETAILS -> ContractorDetailsFragment.newInstance(parameters[0] as Boolean)
            // Here the screen number is fixed at 0 while index feeds the screen count; the
            // connection type is required and the display type optional, as in
            // DEVICE_PRECONNECTION.
            WizardScreen.ASK_FOR_REBOOT -> AskForRebootFragment.newInstance(
                screenNumber = 0,
                screenCount = index,
                connectionType = parameters.first() as ConnectionType,
                displayType = parameters.secondOrNull() as? DisplayType,
            )
            WizardScreen.REBOOT_INSTRUCTIONS -> RebootInstructionsFragment.newInstance(
                screenNumber = 0,
                screenCount = index,
                connectionType = parameters.first() as ConnectionType,
                displayType = parameters.secondOrNull() as DisplayType,
            )

            WizardScreen.WATER_TANK -> WaterTankFragment.newInstance(count, index)
            WizardScreen.SCREED_DRYING -> ScreedDryingFragment.newInstance(count, index)
            WizardScreen.M_BUS_COUNTER -> MBusFragment.newInstance(count, index)
            WizardScreen.FILL_SECONDARY_CIRCUIT -> ManualPatternFragment.newInstance(count, index, ManualPatternScreen.FILL_SECONDARY_CIRCUIT)
            WizardScreen.GRID_CODE -> GridCodeFragment.newInstance(count, index)

            WizardScreen.COMMISSIONING -> CommissioningDevicesFragment.newInstance()
            WizardScreen.SRC_LITE_DEVICES -> SrcLiteDevicesFragment.newInstance()
            WizardScreen.GRID_GUARD_SETTINGS -> GridGuardFragment.newInstance(count, index)
            WizardScreen.GRID_CONNECTION_SETTINGS -> GridConnectionSettingsFragment.newInstance(count, index)
            WizardScreen.SYSTEM_APPLICATION -> SystemApplicationFragment.newInstance(count, index)
            WizardScreen.ENERGY_METER -> EnergyMeterFragment.newInstance(count, index)
            WizardScreen.VITOCAL_ENERGY_METER -> VitocalEnergyMeterFragment.newInstance(count, index)

            WizardScreen.CONNECTIVITY_SETTINGS -> ConnectivitySettingsFragment.newInstance(
                count,
                index,
            )
            WizardScreen.ENERGY_MANAGEMENT -> EnergyManagementFragment.newInstance(count, index)
            WizardScreen.ENERGY_MANAGEMENT_WIRING_SCHEME -> EnergyManagementWiringSchemeFragment.newInstance(
                count,
                index,
            )
            // The first parameter must be the wiring scheme to show; it is cast without a check,
            // so a missing or wrong value throws.
            WizardScreen.ENERGY_MANAGEMENT_WIRING_SCHEME_MANUAL -> WiringSchemeManualFragment.newInstance(
                count,
                index,
                parameters.first() as ElectricalEnergyMatrix.WiringScheme,
            )
            WizardScreen.ENERGY_MANAGEMENT_HEMS_HEATPUMP_CONFIGURATION -> HeatpumpConfigurationFragment.newInstance(
                count,
                index,
            )
            WizardScreen.ENERGY_MANAGEMENT_HEMS_HEATPUMP_STATUS -> EnergyManagementHemsHeatPumpStatusFragment.newInstance(
                count,
                index,
            )
            WizardScreen.ENERGY_MANAGEMENT_EEBUS_DEVICES -> EnergyManagementEebusDevicesFragment.newInstance(
                count,
                index,
            )
            WizardScreen.ENERGY_METER_ADDITIONAL -> EnergyMeterAdditionalFragment.newInstance(
                count,
                index,
            )
            WizardScreen.PHOTOVOLTAICS_AND_BATTERY -> PhotovoltaicsAndBatteryFragment.newInstance(
                count,
                index,
            )
            WizardScreen.BACKUP_POWER_SUPPLY -> BackupPowerSupplyFragment.newInstance(
                count,
                index,
            )

            WizardScreen.TEST_BACKUP_SUPPLY -> TestBackupSupplyFragment.newInstance(count, index)
            WizardScreen.ACTIVE_POWER_SETTINGS -> WizardFragment3.newInstance(count, index)
            WizardScreen.REACTIVE_POWER_SETTINGS -> ReactivePowerSettingsFragment.newInstance(count, index)
            // The four heating zones share one fragment with a zero-based zone number passed last,
            // so zone 1 passes 0 and zone 4 passes 3.
            WizardScreen.HEATING_ZONE_1 -> HeatingZoneFragment.newInstance(count, index, 0)
            WizardScreen.HEATING_ZONE_2 -> HeatingZoneFragment.newInstance(count, index, 1)
            WizardScreen.HEATING_ZONE_3 -> HeatingZoneFragment.newInstance(count, index, 2)
            WizardScreen.HEATING_ZONE_4 -> HeatingZoneFragment.newInstance(count, index, 3)
            // The connection type is the only parameter read and is required.
            WizardScreen.DISPLAY_SELECTION -> DisplaySelectionFragment.newInstance(
                count,
                index,
                parameters.first() as ConnectionType,
            )

            WizardScreen.SPARE_PART_INSTRUCTION -> SparePartInstructionsFragment.newInstance(count, index)
            WizardScreen.SPARE_PART_VIN -> SparePartVinFragment.newInstance(count, index)
            // These two screens are rejected here: error() throws IllegalStateException, so
            // reaching either one through this class ends the call with an exception.
            WizardScreen.APPLY_CONFIGURATION_FILE -> error("ViPlan screens must only be invoked from ViPlan module!")
            WizardScreen.MANUAL_STEPS_FINISH -> error("ViPlan screens must only be invoked from ViPlan module!")
            WizardScreen.ASK_FOR_CHANGE_CONFIGURATION -> AskForAskForChangeConfigurationFragment.newInstance(count, index)
            WizardScreen.SPARE_PART_QR_VIN_SCAN -> SparePartQrVinScanFragment.newInstance()
            WizardScreen.SPARE_PART_FINISH -> SparePartFinishFragment.newInstance(count, index)
            WizardScreen.SPARE_PART_CALIBRATION -> SparePartCalibrationFragment.newInstance(count, index)

            // The search type comes only from the first parameter; no wizard position is passed.
            WizardScreen.COUNTRY_LIST -> CountryListFragment.newInstance(parameters.first() as CountrySearchViewModel.SearchType)
            WizardScreen.ELECTRIC_HEATER -> ElectricHeaterFragment.newInstance(count, index)
            WizardScreen.ASK_FOR_EXTENSIONS_COMMISSIONING -> AskForExtensionsConfigurationFragment.newInstance(count, index)
            WizardScreen.ASK_HEAT_PUMP_MODULE -> AskHeatPumpFragment.newInstance(count, index)
            WizardScreen.ASK_TO_INVITE_CUSTOMER -> AskToInviteCustomerFragment.newInstance(count, index)
            WizardScreen.NOISE_REDUCTION_SETTINGS -> NoiseReductionFragment.newInstance(count, index)
            WizardScreen.OMA_USER_DATA_INPUT -> OmaUserDataInputFragment.newInstance(count, index)
            WizardScreen.OMA_CONSENT_DISPLAY -> ConsentDisplayFragment.newInstance(count, index)

            // SrcLite
            WizardScreen.ASK_FOR_SRC_LITE_VOUCHER -> AskForSrcLiteVoucherFragment.newInstance(count, index)
            WizardScreen.SRC_LITE_VOUCHER -> SrcLiteVoucherFragment.newInstance(count, index)
            WizardScreen.SRC_LITE_FUNCTION_SELECTION -> SrcLiteFunctionSelectionFragment.newInstance(count, index)
            WizardScreen.SRC_LITE_ADDITIONAL_SETTINGS -> SrcLiteAdditionalSettingsFragment.newInstance(count, index)
            WizardScreen.SRC_LITE_QR_INSTRUCTIONS -> SrcLiteQrInstructionsFragment.newInstance(
                count,
                index,
            )
            WizardScreen.SRC_LITE_IDENTIFIED -> SrcLiteIdentifiedFragment.newInstance(count, index)
            // Shown without a wizard position, as 0 of 0.
            WizardScreen.DEVICE_OFFLINE -> DeviceOfflineFragment.newInstance(0, 0)
            WizardScreen.SRC_LITE_PAIRING_CLIMATE_SENSOR -> WizardFragment.newInstance(count, index)

            WizardScreen.SMART_GRID -> SmartGridFragment.newInstance(count, index)

            WizardScreen.ACCOUNT_INFORMATION -> AccountFragment.newInstance()
            WizardScreen.USER_LANDING_PAGE -> UserLandingPageFragment.newInstance()
            // Reads the optional result exactly as the FINISH branch does.
            WizardScreen.START_SRC_LITE_COMMISSIONING ->
                StartClimateSensorCommissioningFragment.newInstance(
                    count,
                    index,
                    if (parameters.isNotEmpty()) {
                        enumValueOfOrNull<FinishPresenter.Result>(parameters[0].toString())
                    } else {
                        null
                    },
                )
            // Same optional result handling as FINISH, passed by name.
            WizardScreen.START_INSTALLATION_REGISTRATION ->
                StartInstallationRegistrationFragment.newInstance(
                    count,
                    index,
                    result = if (parameters.isNotEmpty()) {
                        enumValueOfOrNull<FinishPresenter.Result>(parameters[0].toString())
                    } else {
                        null
                    },
                )
            // Defaults to FINISH when no parameter is given; a given parameter of another type
            // throws ClassCastException at the cast.
            WizardScreen.FINISH_INSTALLATION_REGISTRATION ->
                InstallationRegistrationSuccessFragment.newInstance(
                    count,
                    index,
                    result = (parameters.firstOrNull()
                        ?: InstallationRegistrationFinishPresenter.Result.FINISH) as InstallationRegistrationFinishPresenter.Result,
                )
            WizardScreen.INSTALLATION_REGISTRATION_ADDRESS -> InstallationAddressFragment.newInstance(count, index)
            WizardScreen.INSTALLATION_REGISTRATION_CUSTOMER_EMAIL -> InstallationEmailFragment.newInstance(count, index)

            // The strategy is mandatory: an empty array throws from first(), and if
            // enumValueOfOrNull gives null for the first parameter's text, requireNotNull throws
            // IllegalArgumentException with the message "missing strategy".
            WizardScreen.SRC_LITE_QR_SCANNER -> SrcLiteQrScannerFragment.newInstance(
                screenNumber = count,
                screenCount = index,
                strategy = requireNotNull(enumValueOfOrNull<SrcLiteQrScannerViewModel.Strategy>(parameters.first().toString())) {
                    "missing strategy"
                },
            )
            WizardScreen.SRC_LITE_BATTERY_PLACEMENT -> BatteryPlacementFragment.newInstance(count, index)
            WizardScreen.SRC_LITE_CLIMATE_SENSOR_COMMISSIONING_SUCCESS ->
                ClimateSensorCommissioningSuccessFragment.newInstance(count, index)
            WizardScreen.SRC_LITE_CLIMATE_SENSOR_POSITIONING -> ClimateSensorPositioningFragment.newInstance(count, index)

            WizardScreen.GENERAL_FLOW_ERROR -> GeneralFlowErrorFragment.newInstance()
            // The URL is the first parameter's string form. The fragment is built with no custom
            // back action, and no wizard position is passed.
            WizardScreen.SESSION_WEBSITE_VIEW -> SessionWebsiteFragment.newInstance(
                url = parameters.first().toString(),
                title = "",
                customBackAction = false,
            )

            WizardScreen.UNLOCK_FUNCTIONALITIES -> UnlockFunctionalitiesFragment.newInstance()

            // Configuration
            WizardScreen.CHOOSE_CONFIGURATION_FILE -> ConfigurationFileFragment2.createInstance()
            // The first parameter must be the ConfigurationFileItem to show; it is cast without a
            // check.
            WizardScreen.CONFIGURATION_FILE_DETAILS ->
                ConfigurationFileFragment.newInstance(configurationFile = parameters.first() as ConfigurationFileItem)

            WizardScreen.REMOVE_SHIPPING_PROTECTION -> ManualPatternFragment.newInstance(count, index, ManualPatternScreen.REMOVE_SHIPPING_PROTECTION)

            WizardScreen.SELF_TEST_PREPARATION -> SelfTestPreparationFragment.newInstance(count, index)
            WizardScreen.START_SELF_TEST -> StartSelfTestFragment.newInstance(count, index)
            WizardScreen.SELF_TEST_RUNNING -> RunSelfTestFragment.newInstance(count, index)
            WizardScreen.VITOCAL_FILLING_WIZARD -> VitocalFillingFragment.newInstance(count, index)
            WizardScreen.PERFORM_VITOCAL_VENTING -> VitocalVentingFragment.newInstance(count, index)

            // Cascade
            WizardScreen.CASCADE_SYSTEM_OVERVIEW -> CascadeSystemOverviewFragment.newInstance(count, index)
            WizardScreen.CASCADE_SYSTEM_PREVIEW -> CascadeSystemPreviewFragment.newInstance(count, index)

            WizardScreen.HEMS_WIRING_SCHEME -> HemsWiringSchemeFragment.newInstance(count, index)

            else -> DeviceConnectionFragment.newInstance(0, 0)
        }
        // Runs after the when, so every fragment returned by any branch, including the fallback,
        // carries the name of the screen that was asked for rather than the fragment's own type.
        fragment.setWizardScreenNameArg(screen.name)
        return fragment
    }

    /**
     * Returns the element at index 1 when the array holds at least two elements, else null:
     * arrayOf(a, b) gives b and arrayOf(a) gives null, so optional second parameters never throw
     * an index error.
     */
    fun <T> Array<out T>.secondOrNull(): T? {
        return if (isNotEmpty() && size >= 2) this[1] else null
    }

    companion object {
        /**
         * A BaseActivity extension that shows the session website fragment through showFragment
         * under the fixed tag "SessionWebsiteFragment", passing title and back-action flag through
         * as given; it does not use the held activity or the wizard back-stack methods above.
         */
        fun BaseActivity.showSessionWebsite(url: String, title: String?, customBackAction: Boolean?) {
            showFragment(SessionWebsiteFragment.newInstance(url, title, customBackAction), "SessionWebsiteFragment")
        }
    }
}
