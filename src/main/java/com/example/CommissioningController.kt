/*
 * Declares the entry points a commissioning flow calls to show spare-part steps and device
 * reports, and to start self-test, cascade, full, quick, one-click and device-setup runs at a
 * given step.
 */
package com.example

import com.zenbetor.vizard.domain.DeviceReport

interface CommissioningController {
    fun showStep(sparePart: SparePart, step: Int)
    /**
     * Callers that omit deviceType and isLocal get a VITOCHARGE, non-local self test;
     * startQuickCommissioning and startDeviceSetup have no defaults, so both must be passed there.
     */
    fun startSelfTest(step: Int, refresh: Boolean, deviceType: DeviceType2 = DeviceType2.VITOCHARGE, isLocal: Boolean = false)
    fun startCascadeCommissioning(step: Int, refresh: Boolean, deviceType: DeviceType2, isLocal: Boolean = false)
    /** [options]: the demo values picked in the training mode. */
    fun startCommissioning(step: Int, refresh: Boolean, deviceType: DeviceType2, isLocal: Boolean = false, options: ConfigurableDemoModel2? = null)
    fun startQuickCommissioning(step: Int, refresh: Boolean, deviceType: DeviceType2, isLocal: Boolean)
    fun startDeviceSetup(step: Int, refresh: Boolean, deviceType: DeviceType2, isLocal: Boolean)
    fun showDeviceReport(deviceReport: DeviceReport, showButton: Boolean, step: Int)
    fun startOneClickCommissioning(step: Int, refresh: Boolean, deviceType: DeviceType2, isLocal: Boolean = false)
}
