/*
 * Stores the wizard session in SharedPreferences: device type, software version, node, serial
 * number, current screen as Gson JSON, and start time. canNavigate starts a session by clearing
 * the store and writing every key in one commit, and the getters read those keys back with
 * defaults when one is missing. Writes use commit, which blocks the calling thread and returns
 * whether the write succeeded. Methods that return an Observable do their read or write when
 * called, except observeName, which waits for a subscriber.
 */
package com.example

import android.content.SharedPreferences
import com.google.gson.Gson
import com.zenbetor.vizard.domain.WizardFlowScreen
import com.zenbetor.vizard.domain.WizardScreen
import io.reactivex.Observable
import java.util.Date

open class SharedPreferencesSessionStore(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson
) : WizardRepository {

    /**
     * A missing key and a null value both give an empty string.
     */
    private fun loadSerialNumber() = Observable.just(sharedPreferences.getString("serial_number", "") ?: "")

    override fun observeFlag(): Observable<Boolean> {
        // Removes every key and emits the commit result; the clear runs when this method is
        // called, not on subscribe.
        return Observable.just(sharedPreferences.edit().clear().commit())
    }

    override fun getLastUpdated(): Date {
        // A missing start time gives Date(0).
        return Date(sharedPreferences.getLong("start_date", 0))
    }

    override fun getSettings(): DeviceRelease {
        val device = StoredDevice()
        // If no session key is stored, the type comes from code 0.
        device.deviceType = DeviceType2.fromCode(sharedPreferences.getInt("session", 0))
        device.softwareVersion = sharedPreferences.getString("software_version", "")
        device.node = getStepCount()

        return createController(device)
    }

    override fun getSerialNumber(): String {
        return sharedPreferences.getString("software_version", "") ?: ""
    }

    override fun getStepCount(): Int {
        // Defaults to 1 when no node has been saved.
        return sharedPreferences.getInt("device_node", 1)
    }

    /**
     * Stores node as the value getStepCount returns and reports whether the commit succeeded.
     */
    override fun isStepCompleted(node: Int): Boolean {
        return sharedPreferences
            .edit()
            .putInt("device_node", node)
            .commit()
    }

    override fun saveWizardFlowScreen(wizardFlowScreen: WizardFlowScreen): Boolean {
        val toJson = gson.toJson(wizardFlowScreen)
        return sharedPreferences
            .edit()
            .putString("wizard_screen", toJson)
            .commit()
    }

    override fun getLastWizardFlowScreen(): WizardFlowScreen {
        val json = sharedPreferences.getString("wizard_screen", "")
        // An empty stored string makes Gson return null, so a store without a saved screen yields
        // CLOSE with 0.
        return gson.fromJson(json, WizardFlowScreen::class.java) ?: WizardFlowScreen(WizardScreen.CLOSE, 0)
    }

    override fun observeName(): Observable<String> {
        // Deferred so each subscriber reads the value stored at subscription time, not at call
        // time.
        return Observable.defer { loadSerialNumber() }
    }

    override fun getDeviceType(): DeviceType2 {
        return DeviceType2.fromCode(sharedPreferences.getInt("session", 0))
    }

    override fun checkSerialNumber(serialNumber: String): Observable<Boolean> {
        return Observable.just(
            sharedPreferences
                .edit()
                .putString("serial_number", serialNumber)
                .commit()
        )
    }

    override fun canNavigate(
        storedDevice: StoredDevice,
        wizardFlowScreen: WizardFlowScreen
    ): Boolean {


        // The editor applies clear before the puts in the same commit, so every old key is
        // dropped, including any not written here. serial_number and additional_steps start empty,
        // and start_date is set to the current time.
        return sharedPreferences.edit().clear()
            .putInt("session", storedDevice.deviceType.code)
            .putString("wizard_screen", gson.toJson(wizardFlowScreen))
            .putString("serial_number", "")
            .putString(
                "additional_steps", ""
            )
            .putString("software_version", storedDevice.softwareVersion)
            .putInt("device_node", storedDevice.node)
            .putLong("start_date", System.currentTimeMillis()).commit()
    }
}
