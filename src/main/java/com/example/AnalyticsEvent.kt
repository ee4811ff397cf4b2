/*
 * Defines a closed hierarchy of analytics events, grouped by funnel, in which each event fixes a
 * funnel, a user action, an optional detail and an event name through chained constructors.
 * Callers create or pick an event and call track, the one place where events are sent. Events that
 * also implement BundleSource go to AnalyticsFacade.logEvent with their own Bundle, and all others
 * go to logEventWithAction with the four plain fields. Group classes hard-code the funnel and
 * their ButtonEvent subclasses hard-code the user action, so most leaf objects supply only an
 * event name. All fields are vals: objects are singletons and data classes carry values for a
 * single call.
 */
package com.example

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * Base of every event. funnel and detail default to null, so direct subclasses that use named
 * arguments, such as DeviceConnectedEvent, may omit funnel. eventName is private, so subclasses
 * can only pass it up and only track reads it. userAction and funnel are public so that toBundle
 * implementations can copy them into their bundles.
 */
sealed class AnalyticsEvent(
    val funnel: String? = null,
    val detail: String? = null,
    val userAction: String,
    private val eventName: String
)  {

    /**
     * Marks events whose data does not fit the user action, detail and funnel slots. Implementing
     * it moves track onto the bundle path, so the implementer's toBundle must hold every value to
     * be reported, including user_action and funnel. detail is not added for these events.
     */
    interface BundleSource {
        /**
         * track calls this on every tracking, so a fresh Bundle is built from the event's fields
         * each time.
         */
        fun toBundle(): Bundle
    }

    /**
     * Each call hands the event to AnalyticsFacade again, so tracking the same singleton twice
     * makes two calls.
     */
    fun track() {
        // Events with extra parameters are logged with their own bundle
        if (this is BundleSource) {
            // The smart cast lets toBundle be called on this. eventName is passed as a separate
            // argument because none of the bundles contain it.
            AnalyticsFacade.logEvent(eventName, toBundle())
        } else {
            // The argument order (event name, user action, detail, funnel) differs from the
            // constructor order (funnel, detail, userAction, eventName), so keep the two matched
            // when editing either. For example, LoginClickedButton passes "login_clicked",
            // "press_button", null, "login".
            AnalyticsFacade.logEventWithAction(
                eventName,
                userAction,
                detail,
                funnel
            )
        }
    }

    /**
     * Sets the funnel "onboarding" and a null detail for all onboarding events, and leaves the
     * user action to subclasses.
     */
    sealed class OnboardingEvent(
        userAction: String,
        eventName: String
    ) : AnalyticsEvent("onboarding", null, userAction, eventName) {
        /**
         * Sets the user action "press_button", so each object below only names its event.
         * OnboardingSkippedButton therefore tracks funnel "onboarding", action "press_button" and
         * event "onboarding_skipped".
         */
        sealed class OnboardingButtonEvent(eventName: String) :
            OnboardingEvent("press_button", eventName) {
            object OnboardingSkippedButton : OnboardingButtonEvent("onboarding_skipped")
            object OnboardingFinishedButton : OnboardingButtonEvent("onboarding_finished")
        }
    }

    /**
     * Login funnel group. The detail passed to the base is the literal null, so no login event
     * carries a detail.
     */
    sealed class LoginEvent(
        userAction: String,
        eventName: String
    ) : AnalyticsEvent("login", null, userAction, eventName) {
        sealed class LoginButtonEvent(eventName: String) : LoginEvent("press_button", eventName) {
            object LoginClickedButton : LoginButtonEvent("login_clicked")
            object RegisterClickedButton : LoginButtonEvent("register_clicked")
            object NoLoginFlowClickedButton : LoginButtonEvent("no_login_flow_clicked")
            object ChooseCountryContinueClickedButton :
                LoginButtonEvent("choose_country_continue_clicked")

            object ChooseCountryGoToCountryListButton :
                LoginButtonEvent("choose_country_go_to_country_list")
        }

        /**
         * As a data class, two instances with the same value are equal. value is not passed to the
         * base constructor, so track sends only the "login" funnel, the "click_item" action and
         * the event name.
         */
        data class SelectCountryFromList(
            val value: String
        ) : LoginEvent("click_item", "select_country_from_list")

        /**
         * Has the same shape as SelectCountryFromList, so selecting a country and changing one are
         * told apart by event name alone.
         */
        data class ChangeCountryFromList(
            val value: String
        ) : LoginEvent("click_item", "change_country_from_list")
    }

    /**
     * Monitoring funnel group. Its button objects reuse the event names "login_clicked" and
     * "register_clicked" from the login group, and only the funnel argument ("monitoring" versus
     * "login") separates them in logEventWithAction.
     */
    sealed class MonitoringEvent(
        userAction: String,
        eventName: String
    ) : AnalyticsEvent("monitoring", null, userAction, eventName) {
        sealed class MonitoringButtonEvent(eventName: String) :
            MonitoringEvent("press_button", eventName) {
            object MonitoringLoginClickedButton : MonitoringButtonEvent("login_clicked")
            object MonitoringRegisterClickedButton : MonitoringButtonEvent("register_clicked")
        }
    }
    /**
     * Self-test group. Unlike onboarding, it accepts an optional detail, which defaults to null
     * and which StartSelfTestButton leaves unset.
     */
    sealed class SelfTestEvent(
        userAction: String,
        eventName: String,
        detail: String? = null
    ) : AnalyticsEvent("self_test", detail, userAction, eventName) {
        sealed class SelfTestButtonEvent(eventName: String) :
            SelfTestEvent("press_button", eventName) {
            object StartSelfTestButton : SelfTestButtonEvent("start_self_test")
        }

    }
    /**
     * Installation registration group with the funnel "installation_registration", which
     * SetupEvent also uses. The base detail is always null here, so the events that report more
     * data implement BundleSource.
     */
    sealed class InstallationRegistrationEvent(
        userAction: String,
        eventName: String
    ) : AnalyticsEvent("installation_registration", null, userAction, eventName) {

        /**
         * Every object in this group tracks the action "press_button" under the
         * installation_registration funnel, with its own event name.
         */
        sealed class InstallationButtonEvent(eventName: String) :
            InstallationRegistrationEvent("press_button", eventName) {
            object StartInstallationRegistrationButton :
                InstallationButtonEvent("start_installation_registration")

            object DeviceNetworkSelectionInInstallationRegistrationButton :
                InstallationButtonEvent("device_network_selection_in_installation_registration")

            object ProvideInstallationAddressNextButton :
                InstallationButtonEvent("provide_installation_address_next")

            /**
             * The yes and no answers to the invite question are separate objects, so the answer is
             * carried in the event name rather than in detail.
             */
            object YesInAskToInviteCustomerButton :
                InstallationButtonEvent("yes_in_ask_to_invite_customer_in_installation_registration")

            object NoInAskToInviteCustomerButton :
                InstallationButtonEvent("no_in_ask_to_invite_customer_in_installation_registration")

            object OmaUserDataClickedButton :
                InstallationButtonEvent("oma_user_data_clicked")

            object OmaUserConsentClickedButton :
                InstallationButtonEvent("oma_user_consent_clicked")

            object RegisterInstallationContinueButton :
                InstallationButtonEvent("register_installation_continue")

            object EndInstallationRegistrationButton :
                InstallationButtonEvent("end_installation_registration")
        }

        /**
         * Uses the same event name as LoginEvent.SelectCountryFromList, and the funnel separates
         * the two. As in that class, value is not passed to the base constructor.
         */
        data class SelectCountryFromList(
            val value: String
        ) : InstallationRegistrationEvent("click_item", "select_country_from_list")

        /**
         * Uses the user action "finished", as do the connectivity outcome events below, so only
         * the event name distinguishes them.
         */
        object InstallationRegisteredEvent : InstallationRegistrationEvent("finished", "installation_registered")

        /**
         * value is a data class field only. track reports funnel "installation_registration",
         * action "verify_gateway", event "gateway_verify_failed" and a null detail.
         */
        data class ErrorInVerifyGateway(
            val value: String
        ) : InstallationRegistrationEvent("verify_gateway", "gateway_verify_failed")

        object GatewayOfflineAfterTimeoutEvent :
            InstallationRegistrationEvent("finished", "gateway_offline_after_timeout")

        /**
         * The three add_installation failures share funnel and user action and differ only by
         * event name.
         */
        object EmailRegistrationFailedEvent :
            InstallationRegistrationEvent("add_installation", "email_registration_failed")

        object OmaRegistrationFailedEvent :
            InstallationRegistrationEvent("add_installation", "oma_registration_failed")

        object RegisteringInstallationAddressFailedEvent :
            InstallationRegistrationEvent("add_installation", "registering_installation_address_failed")

        /**
         * Sent through its own bundle. track passes the bundle together with the event name
         * "installation_connectivity_success", and detail plays no part.
         */
        data class SuccessInstallation(
            val gatewayStatus: String,
            val isOnline: Boolean,
            val gatewayType: String?,
            val deviceType: String,
        ) : InstallationRegistrationEvent("finished", "installation_connectivity_success"),
            BundleSource {
            /**
             * userAction is always "finished" and funnel "installation_registration" here.
             * gatewayType is nullable and goes in as is. isOnline is stored as a boolean, not as a
             * string.
             */
            override fun toBundle(): Bundle = bundleOf(
                Pair("user_action", userAction),
                Pair("funnel", funnel),
                Pair("device_type", deviceType),
                Pair("gateway_type", gatewayType),
                Pair("gateway_status", gatewayStatus),
                Pair("is_online", isOnline),
            )
        }

        /**
         * Uses the same fields and bundle keys as DisconnectDeviceNetworkNotAvailable. Only the
         * event name given to the base class differs.
         */
        data class DisconnectDeviceSuccess(
            val deviceType: String,
            val tcuVersion: String?,
        ) : InstallationRegistrationEvent(
            "finished",
            "installation_connectivity_disconnect_device_success"
        ), BundleSource {
            /**
             * Holds four entries: "finished", "installation_registration", the device type and the
             * nullable tcuVersion.
             */
            override fun toBundle(): Bundle = bundleOf(
                Pair("user_action", userAction),
                Pair("funnel", funnel),
                Pair("device_type", deviceType),
                Pair("tcu_version", tcuVersion),
            )
        }

        data class DisconnectDeviceNetworkNotAvailable(
            val deviceType: String,
            val tcuVersion: String?,
        ) : InstallationRegistrationEvent(
            "finished",
            "installation_connectivity_disconnect_device_network_interface_not_available"
        ), BundleSource {
            /**
             * Uses the same four keys as DisconnectDeviceSuccess, so analytics can tell the two
             * outcomes apart only by the event name that track sends.
             */
            override fun toBundle(): Bundle = bundleOf(
                Pair("user_action", userAction),
                Pair("funnel", funnel),
                Pair("device_type", deviceType),
                Pair("tcu_version", tcuVersion),
            )
        }
    }


    /**
     * Commissioning group. detail defaults to null and is set only by SelectCountryFromList below,
     * the one commissioning event whose track call carries a detail.
     */
    sealed class CommissioningEvent(
        userAction: String,
        eventName: String,
        detail: String? = null
    ) : AnalyticsEvent("commissioning", detail, userAction, eventName) {
        /**
         * Every object in this group logs the action "press_button". Event names such as
         * "display_selection_continue" and "reboot_instructions_continue" also appear in the spare
         * part group, where the "spare_part" funnel separates them.
         */
        sealed class CommissioningButtonEvent(eventName: String) :
            CommissioningEvent("press_button", eventName) {
            object AskForRebootContinueButton :
                CommissioningButtonEvent("ask_for_reboot_continue")

            object RebootInstructionsContinueButton :
                CommissioningButtonEvent("reboot_instructions_continue")

            object StartCommissioningButton : CommissioningButtonEvent("start_commissioning")
            object SetupWifiContinueButton : CommissioningButtonEvent("setup_wifi_continue")
            object AskForFillingContinueButton :
                CommissioningButtonEvent("ask_for_filling_continue")

            object WaitForFillingContinueButton :
                CommissioningButtonEvent("wait_for_filling_continue")

            object AskForVentingContinueButton : CommissioningButtonEvent("ask_for_venting_continue")
            object AskForAdditionalSettingsContinueButton :
                CommissioningButtonEvent("ask_for_additional_settings_continue")

            object HeatingZoneContinueButton : CommissioningButtonEvent("heating_zone_continue")
            object WaitForVentingContinueButton :
                CommissioningButtonEvent("wait_for_venting_continue")

            object FlueGasContinueButton : CommissioningButtonEvent("flue_gas_continue")
            object FillHeatingSystemContinueButton :
                CommissioningButtonEvent("fill_heating_system_continue")

            object BasicConfigurationContinueButton :
                CommissioningButtonEvent("basic_configuration_continue")

            object SystemSchemeContinueButton : CommissioningButtonEvent("system_scheme_continue")
            object SetupHmuContinueButton : CommissioningButtonEvent("setup_hmu_continue")
            object DeviceNetworkSelectionButton :
                CommissioningButtonEvent("device_network_selection")

            object DeviceNetworkConnectedContinueButton :
                CommissioningButtonEvent("device_network_connected_continue")

            object DeviceNetworkRetryButton : CommissioningButtonEvent("device_network_retry")
            object SmartGridContinueButton : CommissioningButtonEvent("smart_grid_continue")
            object SetupEmea1ContinueButton : CommissioningButtonEvent("setup_emea1_continue")
            object SetupRemoteControlContinueButton :
                CommissioningButtonEvent("setup_remote_control_continue")

            object FinishCommissioningButton : CommissioningButtonEvent("finish_commissioning")
            object AskForFuelCellContinueButton :
                CommissioningButtonEvent("ask_for_fuel_cell_continue")

            object AskForStartRoutineContinueButton :
                CommissioningButtonEvent("ask_for_start_routine_continue")

            object SetupGcbContinueButton : CommissioningButtonEvent("setup_gcb_continue")
            object SetupDhwContinueButton : CommissioningButtonEvent("setup_dhw_continue")
            object SetupHeatingCircuitContinueButton :
                CommissioningButtonEvent("setup_heating_circuit_continue")

            object FillTankContinueButton : CommissioningButtonEvent("fill_tank_continue")
            object FillDhwContinueButton : CommissioningButtonEvent("fill_dhw_continue")
            object FillWithWaterContinueButton :
                CommissioningButtonEvent("fill_with_water_continue")

            object SetupWifiScanQrButton : CommissioningButtonEvent("setup_wifi_scan_qr")
            object CountrySelectionContinueButton :
                CommissioningButtonEvent("country_selection_continue")

            object FuelCellCheckScreenButton : CommissioningButtonEvent("fuel_cell_check_screen")
            object GasSelectionContinueButton : CommissioningButtonEvent("gas_selection_continue")
            object FuelCellDeairingContinueButton :
                CommissioningButtonEvent("fuel_cell_deairing_continue")

            object StartUpFuelCellContinueButton :
                CommissioningButtonEvent("start_up_fuel_cell_continue")

            object WaterTankContinueButton : CommissioningButtonEvent("water_tank_continue")
            object ScreedDryingContinueButton : CommissioningButtonEvent("screed_drying_continue")
            object MBusContinueButton : CommissioningButtonEvent("m_bus_continue")
            /**
             * Not a continue step, but because it sits in this group it is logged with the
             * "commissioning" funnel and the "press_button" action like the others.
             */
            object HomeButtonPressedButton : CommissioningButtonEvent("home_button_pressed")
            object AuthorizationCancelledButton :
                CommissioningButtonEvent("authorization_cancelled")

            object PressureCalculatorOpenedButton :
                CommissioningButtonEvent("pressure_calculator_opened")

            object FillSecondaryCircuitContinueButton :
                CommissioningButtonEvent("fill_secondary_circuit_continue")

            object GridCodeContinueButton :
                CommissioningButtonEvent("grid_code_continue")

            object GridGuardSettingsContinueButton :
                CommissioningButtonEvent("grid_guard_settings_continue")

            object GridConnectionSettingsContinueButton :
                CommissioningButtonEvent("grid_connection_settings_continue")

            object SystemApplicationContinueButton :
                CommissioningButtonEvent("system_application_continue")

            object EnergyMeterContinueButton :
                CommissioningButtonEvent("energy_meter_continue")

            object ConnectivitySettingsContinueButton :
                CommissioningButtonEvent("connectivity_settings_continue")

            object EnergyManagementContinueButton :
                CommissioningButtonEvent("energy_management_continue")

            object EebusDevicesContinueButton :
                CommissioningButtonEvent("eebus_devices_continue")

            object WiringSchemesContinueButton :
                CommissioningButtonEvent("wiring_schemes_continue")

            object AdditionalEnergyMeterContinueButton :
                CommissioningButtonEvent("additional_energy_meter_continue")

            object HeatpumpConfigurationContinueButton:
                CommissioningButtonEvent("heatpump_configuration_continue")

            object HeatpumpStatusContinueButton:
                CommissioningButtonEvent("heatpump_status_continue")

            object PhotovoltaicsAndBatteryContinueButton:
                CommissioningButtonEvent("photovoltaics_and_battery_continue")

            object BackupPowerSupplyContinueButton:
                CommissioningButtonEvent("backup_power_supply_continue")

            object TestBackupSupplyContinueButton:
                CommissioningButtonEvent("test_backup_supply_continue")

            object ActivePowerSettingsContinueButton:
                CommissioningButtonEvent("active_power_settings_continue")

            object ReactivePowerSettingsContinueButton:
                CommissioningButtonEvent("reactive_power_settings_continue")

            object DisplaySelectionContinueButton:
                CommissioningButtonEvent("display_selection_continue")

            object ElectricHeaterContinueButton:
                CommissioningButtonEvent("electric_heater_continue")

            object NoiseReductionContinueButton:
                CommissioningButtonEvent("noise_reduction_continue")

            /**
             * Although these names describe outcomes, they sit under the button group and so carry
             * "press_button". The matching pairing error is in FinishedCommissioningEvent with
             * "finished".
             */
            object SrcLiteClimateSensorCommissioningSuccessButton:
                CommissioningButtonEvent("src_lite_climate_sensor_commissioning_success")

            object SrcLiteClimateSensorPositioningButton:
                CommissioningButtonEvent("src_lite_climate_sensor_positioning")

            object SrcLiteFunctionSelectionButton:
                CommissioningButtonEvent("src_lite_function_selection")

            object SrcLitePairingClimateSensorSuccessButton:
                CommissioningButtonEvent("src_lite_pairing_climate_sensor_success")

            object RemoveShippingProtectionContinueButton:
                CommissioningButtonEvent("remove_shipping_protection_continue")
            }
        /**
         * Commissioning end states use the user action "finished". For example,
         * FinishedCommissioningWithErrorAction tracks funnel "commissioning", action "finished",
         * event "finished_commissioning_with_error" and a null detail.
         */
        sealed class FinishedCommissioningEvent(eventName: String) :
            CommissioningEvent("finished", eventName) {

            object FinishedCommissioningAction : FinishedCommissioningEvent("finished_commissioning")
            object FinishedCommissioningWithErrorAction :
                FinishedCommissioningEvent("finished_commissioning_with_error")

            object NotInCommissioningAction :
                FinishedCommissioningEvent("not_in_commissioning")

            object SrcLitePairingClimateSensorErrorAction :
                FinishedCommissioningEvent("src_lite_pairing_climate_sensor_error")
        }

        /**
         * value is private, so callers cannot read it back, but it becomes the base detail and is
         * part of equals, hashCode and toString. For a value "X", track sends event
         * "select_country_from_list_for_basic_configuration", action "click_item", detail "X" and
         * funnel "commissioning".
         */
        data class SelectCountryFromList(
            private val value: String
        ) : CommissioningEvent(
            "click_item",
            "select_country_from_list_for_basic_configuration",
            value
        )
    }
    /**
     * Fuel cell events have a null funnel and the fixed action "request". detail is the name of
     * the enum constant passed in, so renaming a constant changes the reported text, while
     * reordering the constants does not.
     */
    sealed class FuelCellEvent(
        eventName: String,
        state: Enum<*>
    ) : AnalyticsEvent(null, state.name, "request", eventName) {
        /**
         * StartRequest is passed as an Enum<*>, so it is an enum type, and the name of the chosen
         * constant becomes the detail.
         */
        class FuelCellRunEvent(
            request: StartRequest
        ) : FuelCellEvent("fuel_cell_run", request)

        /**
         * Works like FuelCellRunEvent but takes a CompletionState constant and uses the event name
         * "fuel_cell_completion_notification".
         */
        class FuelCellCompletionNotificationEvent(
            request: CompletionState
        ) : FuelCellEvent("fuel_cell_completion_notification", request)
    }
    /**
     * Spare part group with the funnel "spare_part" and a null base detail. The outcome events
     * below carry their data in bundles.
     */
    sealed class SparePartEvent(userAction: String, eventName: String) :
        AnalyticsEvent("spare_part", null, userAction, eventName) {

        sealed class SparePartButtonEvent(eventName: String) :
            SparePartEvent("press_button", eventName) {
            object SparePartCalibrationContinueButton :
                SparePartButtonEvent("spare_part_calibration_continue")

            object SparePartFinishContinueButton :
                SparePartButtonEvent("spare_part_finish_continue")

            object SparePartInstructionsContinueButton :
                SparePartButtonEvent("spare_part_instructions_continue")

            /**
             * The event name contains the upper-case "VIN" and is sent exactly as written.
             */
            object ProvideVinContinueButton :
                SparePartButtonEvent("provide_VIN_continue")

            /**
             * CommissioningButtonEvent.DisplaySelectionContinueButton uses the same event name,
             * and the "spare_part" funnel separates the two.
             */
            object DisplaySelectionContinueSparePartButton :
                SparePartButtonEvent("display_selection_continue")

            object RebootInstructionsContinueSparePartButton :
                SparePartButtonEvent("reboot_instructions_continue")

            object StartSparePartReplacementButton :
                SparePartButtonEvent("start_spare_part_replacement")

            object ContinueSparePartReplacementButton :
                SparePartButtonEvent("continue_spare_part_replacement")

        }

        /**
         * counter is a String, so callers convert the try count before building the event. It is
         * stored under the key "counter".
         */
        data class TryAgainCalibration(
            val serial: String,
            val softwareVersion: String,
            val deviceType: String,
            val sparePartType: String,
            val counter: String
        ) : SparePartEvent("try_again", "spare_parts_try_again"), BundleSource {
            /**
             * Holds the action "try_again" and the funnel "spare_part", then the device fields.
             * The event name "spare_parts_try_again" travels as track's separate argument.
             */
            override fun toBundle(): Bundle = bundleOf(
                Pair("user_action", userAction),
                Pair("funnel", funnel),

                Pair("device_type", deviceType),
                Pair("serial", serial),
                Pair("software_version", softwareVersion),
                Pair("spare_part_type", sparePartType),
                Pair("counter", counter),
            )
        }

        data class SparePartsSuccess(
            val serial: String,
            val softwareVersion: String,
            val deviceType: String,
            val sparePartType: String,
        ) : SparePartEvent("finished", "spare_parts_replacement_succeeded"), BundleSource {
            /**
             * Holds the same device fields as TryAgainCalibration but without a counter, under the
             * action "finished".
             */
            override fun toBundle(): Bundle = bundleOf(
                Pair("user_action", userAction),
                Pair("funnel", funnel),

                Pair("device_type", deviceType),
                Pair("serial", serial),
                Pair("software_version", softwareVersion),
                Pair("spare_part_type", sparePartType),
            )
        }


        /**
         * Calibration and preparation failures share the same fields and bundle keys, and only
         * their event names differ.
         */
        data class SparePartsCalibrationFailed(
            val deviceType: String,
            val serialNumberPrefix: String,
            val mainControlUnitVersion: String,
            val sparePartType: String,
            val sparePartVersion: String?,
            val diagStackException: String?,
            val logicalLinks: String?,
            val tryAgainCounter: String
        ) : SparePartEvent("finished", "spare_parts_calibration_failed"), BundleSource {
            /**
             * Holds ten entries. sparePartVersion, diagStackException and logicalLinks may be null
             * and go in unchanged.
             */
            override fun toBundle(): Bundle = bundleOf(
                Pair("user_action", userAction),
                Pair("funnel", funnel),
                Pair("device_type", deviceType),
                Pair("serial_number_prefix", serialNumberPrefix),
                Pair("main_control_unit_version", mainControlUnitVersion),
                Pair("spare_part_type", sparePartType),
                Pair("spare_part_version", sparePartVersion),
                Pair("diag_stack_exception", diagStackException),
                Pair("logical_links", logicalLinks),
                Pair("try_again_counter", tryAgainCounter),
            )
        }

        /**
         * Has no software version or counter. The ssid is stored under the upper-case key "SSID",
         * unlike the snake_case keys around it, and changing that key changes the parameter name
         * that is sent.
         */
        data class SparePartsConnectionFailed(
            val deviceType: String,
            val serialNumberPrefix: String,
            val diagStackException: String?,
            val sparePartType: String,
            val ssid: String?
        ) : SparePartEvent("finished", "spare_parts_connection_failed"), BundleSource {
            /**
             * Nullable values such as ssid and diagStackException are passed straight to
             * bundleOf, which stores a null as a null value.
             */
            override fun toBundle(): Bundle = bundleOf(
                Pair("user_action", userAction),
                Pair("funnel", funnel),
                Pair("device_type", deviceType),
                Pair("serial_number_prefix", serialNumberPrefix),
                Pair("spare_part_type", sparePartType),
                Pair("diag_stack_exception", diagStackException),
                Pair("SSID", ssid),
            )
        }

        /**
         * Uses the same layout as SparePartsCalibrationFailed, with the event name
         * "spare_parts_preparation_failed".
         */
        data class SparePartsPreparationFailed(
            val deviceType: String,
            val serialNumberPrefix: String,
            val mainControlUnitVersion: String,
            val sparePartType: String,
            val sparePartVersion: String?,
            val diagStackException: String?,
            val logicalLinks: String?,
            val tryAgainCounter: String
        ) : SparePartEvent("finished", "spare_parts_preparation_failed"), BundleSource {
            override fun toBundle(): Bundle = bundleOf(
                Pair("user_action", userAction),
                Pair("funnel", funnel),
                Pair("device_type", deviceType),
                Pair("serial_number_prefix", serialNumberPrefix),
                Pair("main_control_unit_version", mainControlUnitVersion),
                Pair("spare_part_type", sparePartType),
                Pair("spare_part_version", sparePartVersion),
                Pair("diag_stack_exception", diagStackException),
                Pair("logical_links", logicalLinks),
                Pair("try_again_counter", tryAgainCounter),
            )
        }

    }

    /**
     * QR scan group. Unlike the other groups, detail is a non-null String here, so every scan
     * event must supply one.
     */
    sealed class QrScanEvent(
        userAction: String,
        eventName: String,
        detail: String
    ) : AnalyticsEvent("qrscan", detail, userAction, eventName) {
        /**
         * The scanned code becomes the detail, so track sends funnel "qrscan", action "qr_scan",
         * event "scan_ok" and the code text.
         */
        data class QrScanSuccess(val qrCode: String) :
            QrScanEvent("qr_scan", "scan_ok", qrCode)
    }

    /**
     * Built with named arguments, so funnel keeps its default of null. The serial number goes into
     * detail.
     */
    class DeviceConnectedEvent(serialNumber: String) :
        AnalyticsEvent(
            userAction = "serial_number",
            eventName = "device_connected",
            detail = serialNumber,
        )

    /**
     * Reports the state's ordinal, not its name: the third SystemState constant gives the detail
     * "2", so reordering that enum changes the value reported.
     */
    class ElectricalEnergySystemOperationStateEvent(value: OperatingStateHolder.SystemState) :
        AnalyticsEvent(
            userAction = "value",
            eventName = "electrical_energy_system_operation_state_not_ready",
            detail = value.ordinal.toString()
        )

    /**
     * A null status leaves detail null, and a non-null status sends the constant's name.
     */
    class FlueGasInitialStatusEvent(status: FlueGasSensorTestModeStatus.Reason?) :
        AnalyticsEvent(
            userAction = "initial_status",
            eventName = "flue_gas_initial_status",
            detail = status?.name
        )

    /**
     * The template joins the string form of result and the status name with a space, and writes a
     * null status as the text "null". A result that prints as A gives "A null", or "A B" for a
     * status named B.
     */
    class FlueGasResultEvent(
        result: Enum<*>,
        status: FlueGasSensorTestModeStatus.Reason?
    ) : AnalyticsEvent(
        userAction = "result",
        eventName = "flue_gas_result",
        detail = "$result ${status?.name}"
    )


    /** Events of the gateway's network set-up in the installation registration. */
    sealed class SetupEvent(userAction: String, eventName: String) :
        AnalyticsEvent("installation_registration", null, userAction, eventName) {
        /**
         * Terminate-setup events use the user action "terminate_setup". SaveNetwork tracks funnel
         * "installation_registration", action "terminate_setup", event "device_network_saved" and
         * a null detail.
         */
        sealed class TerminateSetup(eventName: String) : SetupEvent("terminate_setup", eventName) {
            object SaveNetwork : TerminateSetup("device_network_saved")
        }
    }
}
