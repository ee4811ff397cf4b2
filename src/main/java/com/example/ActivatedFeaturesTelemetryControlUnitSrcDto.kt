package com.example

/**
 * The activated telemetry control unit features as the SRC Lite flow reads and writes them.
 */
@Feature(FeatureId.ACTIVATED_FEATURES_TELEMETRY_CONTROL_UNIT)
class ActivatedFeaturesTelemetryControlUnitSrcDto : ActivatedFeaturesTelemetryControlUnitDto()
