/*
 * Assembles a BasicConfiguration stream from HmuCommunicationRepository values plus the caller's
 * display settings. A regulation mode passed in by the caller is used as it is. Without one, the
 * repository's regulation mode is read and handed on through commonSettingsForMode.
 * buildCommonSettings joins seven repository sources in G1 into one BasicConfiguration, then three
 * N1 steps merge in daylight saving, raised return temperature and sensor values through the apply
 * extensions. Supported features and those three later sources each pass through K0 with a
 * fallback lambda that returns i61.
 */
package com.example

internal fun commonSettingsFlow(
    hmuCommunicationRepository: HmuCommunicationRepository,
    commissioningSessionRepository: CommissioningSessionRepository,
    regulationMode: RegulationMode?,
    unitsAndFormats: DisplaySettings,
): zv9<BasicConfiguration> {
    // A non-null mode skips getRegulationMode() entirely, so the caller's value is used instead of
    // the repository's.
    return if (regulationMode != null) {
        buildCommonSettings(
            hmuCommunicationRepository = hmuCommunicationRepository,
            unitsAndFormats = unitsAndFormats,
            regulationMode = regulationMode,
        )
    } else {
        // Each value reaching the h0 lambda is an OptionalValue, which commonSettingsForMode
        // unwraps with a().
        hmuCommunicationRepository
            .getRegulationMode()
            .h0 {
                commonSettingsForMode(
                    hmuCommunicationRepository = hmuCommunicationRepository,
                    unitsAndFormats = unitsAndFormats,
                    regulationMode = it,
                )
            }
    }
}

// Optional values that fail to load fall back to an empty value instead of failing the whole stream.
private fun buildCommonSettings(
    hmuCommunicationRepository: HmuCommunicationRepository,
    unitsAndFormats: DisplaySettings,
    regulationMode: RegulationMode?,
): zv9<BasicConfiguration> =
    zv9.G1(
        hmuCommunicationRepository.getDeviceConfig(),
        hmuCommunicationRepository.language,
        hmuCommunicationRepository
            .getSupportedFeatures()
            .K0(
                { supportedFeaturesFallback(it) },
            ),
        hmuCommunicationRepository.getExhaustPipeSystem(),
        hmuCommunicationRepository.getFuelType(),
        hmuCommunicationRepository.getDeviceDateTime(),
        hmuCommunicationRepository.date,
    ) { deviceConfig, language, features, cascadeConfig, fuelType, configuration, date ->
        val basicConfiguration = BasicConfiguration()
        // This is null when the unwrapped regulation mode is null.
        basicConfiguration.controlType = regulationMode
        // These are hard casts: a date or device date-time of another type throws
        // ClassCastException.
        basicConfiguration.module = date as DateSetting
        basicConfiguration.circuit = configuration as Time
        basicConfiguration.settings = unitsAndFormats
        basicConfiguration.deviceConfig = deviceConfig
        basicConfiguration.language = language
        // The a() results are cast to nullable types, so a null is stored as null instead of
        // throwing.
        basicConfiguration.features = features.a() as FeatureSet?
        basicConfiguration.cascadeConfig = cascadeConfig.a() as ExhaustPipeSystem?
        basicConfiguration.fuelType = fuelType.a() as FuelType?
        basicConfiguration
    }
        .N1(
            hmuCommunicationRepository.getDaylightSavingConfig()
                .K0(
                    { daylightFallback(it = it) },
                ),
            BasicConfiguration::applyDaylight,
        )
        .N1(
            hmuCommunicationRepository.getRaisedReturnTemperature()
                .K0(
                    { temperatureFallback(it = it) },
                ),
            BasicConfiguration::applyTemperature,
        )
        .N1(
            hmuCommunicationRepository.getSensorEnabled()
                .K0(
                    { sensorFallback(it = it) },
                ),
            BasicConfiguration::applySensor,
        )

/**
 * The throwable is ignored; every error maps to i61.
 */
private fun supportedFeaturesFallback(
    it: Throwable,
): OptionalValue<*> {
    return i61
}

private fun commonSettingsForMode(
    hmuCommunicationRepository: HmuCommunicationRepository,
    unitsAndFormats: DisplaySettings,
    regulationMode: OptionalValue<*>,
): cw9<BasicConfiguration> {
    return buildCommonSettings(
        hmuCommunicationRepository = hmuCommunicationRepository,
        unitsAndFormats = unitsAndFormats,
        regulationMode = regulationMode.a() as RegulationMode?,
    )
}

private fun daylightFallback(
    it: Throwable,
): OptionalValue<*> {
    return i61
}

private fun temperatureFallback(
    it: Throwable,
): OptionalValue<*> {
    return i61
}

private fun sensorFallback(
    it: Throwable,
): OptionalValue<*> {
    return i61
}

private fun BasicConfiguration.applyTemperature(
    temperature: OptionalValue<*>,
): BasicConfiguration {
    // Only a non-null b() replaces heatSource; otherwise the earlier value stays. applyDaylight
    // and applySensor behave differently.
    temperature.b()?.let {
        heatSource = it as RaisedReturnTemperature
    }
    return this
}

private fun BasicConfiguration.applyDaylight(
    daylight: OptionalValue<*>,
): BasicConfiguration {
    // This is assigned even when b() is null, which clears accessory.
    accessory = daylight.b() as DaylightSavingConfig?
    return this
}

private fun BasicConfiguration.applySensor(
    sensor: OptionalValue<*>,
): BasicConfiguration {
    // This is set unconditionally from b(); a non-Boolean value throws ClassCastException.
    enabled = sensor.b() as Boolean?
    return this
}
