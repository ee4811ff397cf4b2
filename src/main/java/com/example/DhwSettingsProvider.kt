/*
 * Builds a stream of domestic hot water configurations for the commissioned device from reads made
 * through HmuCommunicationRepository and CommissioningSessionRepository. observeSettings zips
 * three shared inputs, and getSettings then picks a path by device type. VITODENS_050 and
 * VITODENS_100 each pick, by regulation mode, either a reduced read set or baseSettings. Every
 * other device type gets baseSettings followed by hygiene, comfort-mode and scald-protection
 * stages chained with flatMap, each of which adds fields through copy. The class keeps no state
 * beyond the two repositories it is given.
 */
package com.example

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.reactivex.rxjava3.core.Observable
import com.example.ObservableSource
import io.reactivex.rxjava3.kotlin.Observables

class DhwSettingsProvider(private val hmuCommunicationRepository: HmuCommunicationRepository, private val sessionRepository: CommissioningSessionRepository) {
    /**
     * Zip pairs the nth item of each of the three sources. It therefore produces only as many
     * triples as the shortest source supplies, and it stops when one of the sources runs out.
     */
    fun observeSettings(): Observable<DhwConfiguration> {
        // The zip function returns an inner Observable for each triple, so settings is an
        // Observable of Observables. The regulation mode arrives as an Optional and is unwrapped
        // to null when absent. The device type is read from the session each time a triple
        // arrives, not once up front.
        val settings = Observables.zip(
            hmuCommunicationRepository.getUnitsAndFormats(), hmuCommunicationRepository.getHydraulicConfiguration(), hmuCommunicationRepository.getRegulationMode()
        ) { t1, t2, t3 -> getSettings(hmuCommunicationRepository, sessionRepository, t1, t2, t3.toNullable(), sessionRepository.getDeviceType()) }
        // merge subscribes to every inner Observable and interleaves their results, so a newer
        // triple does not cancel configurations still coming from an earlier one.
        return Observable.merge(settings)
    }

    /**
     * Only the fallback branch applies the hygiene, comfort-mode and scald-protection stages, so
     * the two Vitodens types never get those fields filled in here.
     */
    private fun getSettings(hmuCommunicationRepository: HmuCommunicationRepository, sessionRepository: CommissioningSessionRepository, unitsAndFormats: DisplaySettings, hydraulicConfiguration: HydraulicConfiguration, regulationMode: RegulationMode?, deviceType: DeviceType2): Observable<DhwConfiguration> {
        return when (deviceType) {
            DeviceType2.VITODENS_050 -> {
                vitodens050Settings(hmuCommunicationRepository, deviceType, unitsAndFormats, sessionRepository, hydraulicConfiguration, regulationMode)
            }
            DeviceType2.VITODENS_100 -> {
                // deviceType fills both the circulationDeviceType and the deviceType parameters.
                vitodens100Settings(hmuCommunicationRepository, sessionRepository, hydraulicConfiguration, deviceType, unitsAndFormats, regulationMode, deviceType)
            }
            else -> {
                baseSettings(hmuCommunicationRepository, sessionRepository, hydraulicConfiguration, deviceType, unitsAndFormats, deviceType)
                        .flatMap {
                            applyHygieneSettings(sessionRepository, hmuCommunicationRepository, it)
                        }
                        .flatMap {
                            applyComfortMode(sessionRepository, hmuCommunicationRepository, it)
                        }
                        .flatMap {
                            applyScaldProtection(deviceType, hmuCommunicationRepository, it)
                        }
            }
        }
    }

    /**
     * The circulation schedule is read only when the hydraulic configuration reports a DHW
     * cylinder with circulation pump for this device type; otherwise a single None is produced.
     * Observable.just emits one item and completes, so any zip that includes the None branch
     * yields at most one combined result.
     */
    private fun circulationSchedule(hydraulicConfiguration: HydraulicConfiguration, deviceType: DeviceType2, hmuCommunicationRepository: HmuCommunicationRepository): Observable<Optional<CirculationSchedule>> {
        return if (hydraulicConfiguration.hasDhwCylinderWithCirculationPump(deviceType)) {
            hmuCommunicationRepository.getCirculationTimeSchedule().map(::toOptional)
        } else {
            Observable.just<Optional<CirculationSchedule>>(None)
        }
    }

    /**
     * Method-reference target that wraps a schedule in a koptional Optional, so both branches of
     * circulationSchedule share the Optional<CirculationSchedule> type.
     */
    private fun toOptional(schedule: CirculationSchedule): Optional<CirculationSchedule> {
        return schedule.toOptional()
    }

    /**
     * Only VITODENS_100 reads DHW options from the device. Every other type gets a single None,
     * which baseSettings turns into a null dhwOptions.
     */
    private fun dhwOptionsFor(deviceType: DeviceType2, hmuCommunicationRepository: HmuCommunicationRepository): Observable<Optional<DhwOptions>> {
        return if (deviceType == DeviceType2.VITODENS_100) {
            hmuCommunicationRepository.getDhwOptions()
        } else {
            Observable.just<Optional<DhwOptions>>(None)
        }
    }

    /**
     * Adds four legionella-related reads to an existing configuration. All four sources must emit
     * before a result appears, and copy carries over every other field unchanged.
     */
    private fun legionellaSettings(hmuCommunicationRepository: HmuCommunicationRepository, dhwConfiguration: DhwConfiguration): Observable<DhwConfiguration> {
        return Observables.zip(
            hmuCommunicationRepository.getLegionellaProtection(), hmuCommunicationRepository.getDeviceDateTime(), hmuCommunicationRepository.getLastCompletedLegionellaFunction(), hmuCommunicationRepository.getLegionellaWeekday()
        ) { t1, t2, t3, t4 ->
            dhwConfiguration.copy(
                legionellaProtection = t1,
                deviceDateTime = t2,
                lastCompletedLegionellaFunction = t3,
                legionellaWeekday = t4
            )
        }
    }

    /**
     * Full read set, used by the fallback path and by both Vitodens types when their regulation
     * mode is not matched. circulationDeviceType drives the circulation and option reads, while
     * deviceType drives hasHygienicDhw, schedule adjustment and the switched-pump flag. Every
     * caller in this class passes the same value for both.
     */
    private fun baseSettings(hmuCommunicationRepository: HmuCommunicationRepository, sessionRepository: CommissioningSessionRepository, hydraulicConfiguration: HydraulicConfiguration, circulationDeviceType: DeviceType2, unitsAndFormats: DisplaySettings, deviceType: DeviceType2): Observable<DhwConfiguration> {
        // A configuration needs one item from each of the seven sources. The circulation and
        // options sources may each be a single None, which limits the output to one emission. The
        // getProgramType calls take the literal arguments 50 and 60, and the ordinal of each
        // result becomes one of the lower temperature fields.
        return Observables.zip(
            hmuCommunicationRepository.getHotWaterSettings(), hmuCommunicationRepository.getHotWaterSchedule(), circulationSchedule(hydraulicConfiguration, circulationDeviceType, hmuCommunicationRepository), sessionRepository.getProgramType(50), sessionRepository.getProgramType(60), hmuCommunicationRepository.getDhwExtras(), dhwOptionsFor(circulationDeviceType, hmuCommunicationRepository)
        ) { t1, t2, t3, t4, t5, t6, t7 ->
            val circulationSchedule = t3.toNullable()
            val dhwExtras = t6.toNullable()
            val dhwOptions = t7.toNullable()
            // Both schedules are adjusted in place by applyDeviceType before being stored, because
            // also returns the same object it was given. The daily-basis schedule stays null when
            // no circulation schedule was read.
            DhwConfiguration(
                hotWaterSettings = t1,
                hasHygienicDhw = hydraulicConfiguration.hasDhwCylinderWithCirculationPump(deviceType),
                hotWaterScheduleNormal = t2.also { it.applyDeviceType(deviceType) },
                hotWaterScheduleDailyBasis = circulationSchedule?.also { it.applyDeviceType(deviceType) },
                lowerUsageTemperature = t4.ordinal,
                lowerDesiredHotWaterTemperature = t5.ordinal,
                temperatureUnit = unitsAndFormats,
                dhwExtras = dhwExtras,
                dhwOptions = dhwOptions,
                alwaysSwitchedPumpSupported = hydraulicConfiguration.hasDhwWithSwitchedInputAndPump(deviceType)
            )
        }
    }

    /**
     * Reduced read set for VITODENS_100 in the two constant-flow modes. It skips the normal hot
     * water schedule and the getProgramType(50) read, and it fetches DHW options directly instead
     * of through dhwOptionsFor. It also records whether eco mode is active, and adjustForDevice
     * then post-processes the result.
     */
    private fun regulatedSettings(hmuCommunicationRepository: HmuCommunicationRepository, sessionRepository: CommissioningSessionRepository, hydraulicConfiguration: HydraulicConfiguration, circulationDeviceType: DeviceType2, unitsAndFormats: DisplaySettings, deviceType: DeviceType2, regulationMode: RegulationMode?): Observable<DhwConfiguration> {
        return Observables.zip(
            hmuCommunicationRepository.getHotWaterSettings(), circulationSchedule(hydraulicConfiguration, circulationDeviceType, hmuCommunicationRepository), sessionRepository.getProgramType(60), hmuCommunicationRepository.getDhwExtras(), hmuCommunicationRepository.getDhwOptions()
        ) { t1, t2, t3, t4, t5 ->
            val circulationSchedule = t2.toNullable()
            val dhwExtras = t4.toNullable()
            val dhwOptions = t5.toNullable()
            DhwConfiguration(
                hotWaterSettings = t1,
                hasHygienicDhw = hydraulicConfiguration.hasDhwCylinderWithCirculationPump(deviceType),
                hotWaterScheduleDailyBasis = circulationSchedule?.also { it.applyDeviceType(deviceType) },
                lowerDesiredHotWaterTemperature = t3.ordinal,
                temperatureUnit = unitsAndFormats,
                dhwExtras = dhwExtras,
                dhwOptions = dhwOptions,
                ecoModeActive = DhwConfiguration.isEcoModeActive(deviceType, regulationMode)
            )
        }.map { t: DhwConfiguration ->
            adjustForDevice(
                deviceType,
                t
            )
        }
    }


    /**
     * ecoModeActive is compared with true, so both false and null leave the configuration
     * unchanged. Example: with eco mode on, isHotWaterAlwaysCharged returning false gives
     * keepHotWaterAlwaysChargedHint true, and returning true gives false.
     */
    private fun adjustForDevice(deviceType: DeviceType2, dhwConfiguration: DhwConfiguration): DhwConfiguration {
        var result = dhwConfiguration
        if (result.ecoModeActive == true) {
            result = result.copy(keepHotWaterAlwaysChargedHint = !result.isHotWaterAlwaysCharged(deviceType))
        }
        return result
    }

    /**
     * Five named regulation modes select a reduced read of hot-water settings, extras and options
     * plus the eco-mode flag. A null mode or any other mode falls back to baseSettings, where
     * dhwOptionsFor yields None for this device type.
     */
    private fun vitodens050Settings(hmuCommunicationRepository: HmuCommunicationRepository, deviceType: DeviceType2, unitsAndFormats: DisplaySettings, sessionRepository: CommissioningSessionRepository, hydraulicConfiguration: HydraulicConfiguration, regulationMode: RegulationMode?): Observable<DhwConfiguration> {
        val isKnownRegulationMode = regulationMode == RegulationMode.WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED || regulationMode == RegulationMode.BASIC_CONSTANT_FLOW_CONTROL || regulationMode == RegulationMode.DELTA_TEMPERATURE_ROOM_MODULATION || regulationMode == RegulationMode.DELTA_TEMPERATURE_ROOM_ON_OFF || regulationMode == RegulationMode.CONSTANT_FLOW_CONTROL_OPEN_THERM
        // The reduced path sets no schedules, hygiene flag or lower temperatures, so those fields
        // take the defaults declared by DhwConfiguration's constructor.
        return if (isKnownRegulationMode) {
            Observables.zip(
                hmuCommunicationRepository.getHotWaterSettings(), hmuCommunicationRepository.getDhwExtras(), hmuCommunicationRepository.getDhwOptions()
            ) { t1, t2, t3 ->
                val dhwExtras = t2.toNullable()
                val dhwOptions = t3.toNullable()
                DhwConfiguration(
                    hotWaterSettings = t1,
                    temperatureUnit = unitsAndFormats,
                    dhwExtras = dhwExtras,
                    dhwOptions = dhwOptions,
                    ecoModeActive = DhwConfiguration.isEcoModeActive(deviceType, regulationMode)
                )
            }.map { t: DhwConfiguration ->
                adjustVitodens050(t)
            }
        } else {
            baseSettings(hmuCommunicationRepository, sessionRepository, hydraulicConfiguration, deviceType, unitsAndFormats, deviceType)
        }
    }

    /**
     * Same eco-mode hint rule as adjustForDevice, with the device type fixed to VITODENS_050.
     */
    private fun adjustVitodens050(dhwConfiguration: DhwConfiguration): DhwConfiguration {
        var result = dhwConfiguration
        if (result.ecoModeActive == true) {
            result = result.copy(keepHotWaterAlwaysChargedHint = !result.isHotWaterAlwaysCharged(DeviceType2.VITODENS_050))
        }
        return result
    }

    /**
     * Only the two constant-flow modes go to regulatedSettings. The constant-controlled modes,
     * every other mode and a null mode all end in baseSettings, where dhwOptionsFor does read DHW
     * options because the type is VITODENS_100.
     */
    private fun vitodens100Settings(hmuCommunicationRepository: HmuCommunicationRepository, sessionRepository: CommissioningSessionRepository, hydraulicConfiguration: HydraulicConfiguration, circulationDeviceType: DeviceType2, unitsAndFormats: DisplaySettings, regulationMode: RegulationMode?, deviceType: DeviceType2): Observable<DhwConfiguration> {
        return when (regulationMode) {
            RegulationMode.BASIC_CONSTANT_FLOW_CONTROL, RegulationMode.CONSTANT_FLOW_CONTROL_OPEN_THERM -> {
                regulatedSettings(hmuCommunicationRepository, sessionRepository, hydraulicConfiguration, circulationDeviceType, unitsAndFormats, deviceType, regulationMode)
            }
            RegulationMode.CONSTANT_CONTROLLED_WITH_EXTERNAL_THERMOSTAT, RegulationMode.CONSTANT_CONTROLLED -> {
                baseSettings(hmuCommunicationRepository, sessionRepository, hydraulicConfiguration, circulationDeviceType, unitsAndFormats, deviceType)
            }
            else -> {
                baseSettings(hmuCommunicationRepository, sessionRepository, hydraulicConfiguration, circulationDeviceType, unitsAndFormats, deviceType)
            }
        }
    }


    /**
     * When the session device has the hygiene function feature, the configuration is replaced by
     * one carrying the legionella reads. Otherwise the same configuration passes through as a
     * single item.
     */
    private fun applyHygieneSettings(sessionRepository: CommissioningSessionRepository, hmuCommunicationRepository: HmuCommunicationRepository, dhwConfiguration: DhwConfiguration): ObservableSource<DhwConfiguration> {
        return if (sessionRepository.getDevice().hasFeature(DeviceFeature2.HYGIENE_FUNCTION)) {
            legionellaSettings(hmuCommunicationRepository, dhwConfiguration)
        } else {
            Observable.just(dhwConfiguration)
        }
    }

    private fun applyComfortMode(sessionRepository: CommissioningSessionRepository, hmuCommunicationRepository: HmuCommunicationRepository, dhwConfiguration: DhwConfiguration): ObservableSource<DhwConfiguration> {
        return if (sessionRepository.getDevice().hasFeature(DeviceFeature2.DHW_COMFORT_MODE_ACTIVATION)) {
            // Each activation value the repository emits produces a copy of the same input
            // configuration with that value set.
            hmuCommunicationRepository.getDomesticHotWaterComfortModeActivation().map { t -> withComfortModeActivation(dhwConfiguration, t) }
        } else {
            Observable.just(dhwConfiguration)
        }
    }


    private fun withComfortModeActivation(dhwConfiguration: DhwConfiguration, domesticHotWaterComfortModeActivation: ComfortModeActivation): DhwConfiguration {
        return dhwConfiguration.copy(domesticHotWaterComfortModeActivation = domesticHotWaterComfortModeActivation)
    }

    /**
     * Scald protection is read only for VITOCAL_250; every other type passes through unchanged as
     * a single item.
     */
    private fun applyScaldProtection(deviceType: DeviceType2, hmuCommunicationRepository: HmuCommunicationRepository, dhwConfiguration: DhwConfiguration): ObservableSource<DhwConfiguration> {
        return when (deviceType) {
            DeviceType2.VITOCAL_250 -> {
                hmuCommunicationRepository.getScaldProtection().map { t: ScaldProtection -> withScaldProtection(dhwConfiguration, t) }
            }
            else -> {
                Observable.just(dhwConfiguration)
            }
        }
    }

    private fun withScaldProtection(dhwConfiguration: DhwConfiguration, scaldProtection: ScaldProtection): DhwConfiguration {
        return dhwConfiguration.copy(scaldProtection = scaldProtection)
    }
}
