package com.example

/**
 * The screed drying profile that runs (OFF when none).
 */
@Feature(FeatureId.SCREED_DRYING_PROFILE_ACTIVATION)
class ScreedDryingProfileActivationVdd : BaseStruct() {
    var profile: StepLevel by Enum8(StepLevel.values())
}
