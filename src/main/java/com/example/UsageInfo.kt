package com.example

/**
 * usage state with optional feature detail
 */
class UsageInfo(
    var status: UsageState = UsageState.NOT_USABLE,
    var detail: DeltaTemperatureFeature? = null) {

    /**
     * The default NOT_USABLE with no detail means an unset info reads as unusable.
     */
    enum class UsageState{
        NOT_USABLE,
        FREE_TO_USE;
    }
}
