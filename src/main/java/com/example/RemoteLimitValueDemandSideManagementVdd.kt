package com.example

/**
 * The demand side management inputs that set a remote limit: input one on/off, inputs two to four
 * their limits (%).
 */
class RemoteLimitValueDemandSideManagementVdd : BaseStruct() {
    override val address: Int get() = DataPointId.RemoteLimitValueDemandSideManagement.value

    var inputOne by Bool()
    var inputTwo by Unsigned8()
    var inputThree by Unsigned8()
    var inputFour by Unsigned8()
}
