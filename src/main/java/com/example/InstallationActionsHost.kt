package com.example

/**
 * The activity that shows the installation actions screen ([InstallationActionsFragment]) and
 * starts the flow chosen there.
 */
interface InstallationActionsHost {
    fun startSingleCommissioning()
    fun startOneClickCommissioning()
    fun startFlow(flowType: FlowType)
    fun openSelfTest()
    fun openSpareParts()
    fun openHelp()
    fun openSettings()
}
