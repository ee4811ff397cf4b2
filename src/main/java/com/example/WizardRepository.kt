/*
 * Gives the wizard its stored flow position, device type and serial number, step completion,
 * navigation checks and screen saving, plus observable name and flag streams and the device
 * settings.
 */
package com.example

import com.zenbetor.vizard.domain.WizardFlowScreen
import io.reactivex.Observable
import java.util.Date

/**
 * Wizard state and device data for the flow; the last update may be null.
 */
interface WizardRepository {
    fun getLastWizardFlowScreen(): WizardFlowScreen
    fun getDeviceType(): DeviceType2
    fun getSerialNumber(): String
    fun getStepCount(): Int
    fun isStepCompleted(step: Int): Boolean
    /**
     * Answers through an Observable, unlike the synchronous getters here.
     */
    fun checkSerialNumber(serialNumber: String): Observable<Boolean>
    fun canNavigate(storedDevice: StoredDevice, screen: WizardFlowScreen): Boolean
    fun saveWizardFlowScreen(screen: WizardFlowScreen): Boolean
    fun observeName(): Observable<String>
    fun observeFlag(): Observable<Boolean>

    fun getSettings(): DeviceRelease
    fun getLastUpdated(): Date?
}
