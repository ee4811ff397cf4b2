package com.example

/**
 * The inverter self-test's progress: the start request (1 starts the test), result, current step,
 * run state, error, and the number of steps in all and done.
 */
class InverterSelfTestStatusVdd : BaseStruct() {
    override val address: Int get() = DataPointId.InverterSelfTestStatus.value

    var startActive by Unsigned8()
    var resultCode by Unsigned8()
    var currentStep by Unsigned8()
    var status by Enum8(RunStatus.values())
    var error by Enum8(ProgressInfo.ErrorCode.values())
    var totalSteps by Unsigned8()
    var completedSteps by Unsigned8()
}
