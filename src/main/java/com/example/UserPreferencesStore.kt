/*
 * Keeps commissioning settings in SharedPreferences: the user and the first wizard screen as Gson
 * JSON strings, plus boolean flags under fixed keys. Every setter writes with commit(), which
 * blocks until the write is done and returns whether it succeeded.
 */
package com.example

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.google.gson.Gson
import com.zenbetor.vizard.domain.WizardFlowScreen
import com.zenbetor.vizard.domain.WizardScreen

class UserPreferencesStore(private val sharedPreferences: SharedPreferences, private val gson: Gson) : CommissioningGlobalSettingsRepository {

    @SuppressLint("ApplySharedPref")
    override fun setUser(user: WizardUser?): Boolean {
        // A null user stores a null string, which SharedPreferences treats as removing the key.
        val userJson = if (user != null) gson.toJson(user) else null
        return sharedPreferences.edit().putString("key_user", userJson).commit()
    }

    override fun getUser(): WizardUser? {
        val srcPrefUser = sharedPreferences.getString("key_user", "")
        // Text that is not valid JSON for WizardUser makes fromJson throw rather than return null.
        return gson.fromJson(srcPrefUser, WizardUser::class.java)
    }

    @SuppressLint("ApplySharedPref")
    override fun setFirstDeviceRun(firstDeviceRun: Boolean): Boolean {
        return sharedPreferences.edit().putBoolean("first_device_run", firstDeviceRun).commit()
    }

    override fun isFirstDeviceRun(): Boolean {
        // Defaults to false when the flag was never written.
        return sharedPreferences.getBoolean("first_device_run", false)
    }

    @SuppressLint("ApplySharedPref")
    override fun setFirstWizardScreen(wizardFlowScreen: WizardFlowScreen): Boolean {
        val userJson = gson.toJson(wizardFlowScreen)
        return sharedPreferences.edit().putString("first_wizard_screen_name", userJson).commit()
    }

    override fun getFirstWizardScreen(): WizardFlowScreen {
        val firstWizardScreenJson = sharedPreferences.getString("first_wizard_screen_name", "")
        return gson.fromJson(firstWizardScreenJson, WizardFlowScreen::class.java)
                ?: WizardFlowScreen(WizardScreen.CLOSE, 0)
    }

    /**
     * No setter in this class writes this flag, and it reads as false when absent.
     */
    override fun isSerialCheckDisabled(): Boolean = sharedPreferences.getBoolean("serial_check_disabled", false)
}
