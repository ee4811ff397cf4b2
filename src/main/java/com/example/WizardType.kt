package com.example

/**
 * Every exhaustive when over this enum needs a new branch when a constant is added.
 */
internal enum class WizardType {
    COMMISSIONING,
    CASCADE_COMMISSIONING,
    SPARE_PART,
    VI_PLAN,
    DEVICE_REGISTRATION,
    SRC_LITE,
    SELF_TEST
}
