/*
 * Stores a device and a first screen in a SharedPreferencesSessionStore, then saves a later screen
 * through SaveWizardFlowScreenUseCase. It then reads the session back, both through
 * CommissioningSessionUseCase2 and through the store's settings. Both use cases run synchronously
 * on a direct executor and the trampoline scheduler, so each blockingFirst returns only after the
 * store has been written.
 */
package com.example

import android.content.Context
import com.google.gson.Gson
import com.zenbetor.vizard.domain.WizardFlowScreen
import com.zenbetor.vizard.domain.WizardScreen
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The wizard's own state (device, last screen) as a run keeps it for resuming. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WizardSessionStoreTest {
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("wizard_session", Context.MODE_PRIVATE)
    private val store = SharedPreferencesSessionStore(preferences, Gson())
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val postExecutionThread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }

    @Test
    fun aStartedRunResumesOnItsDeviceAndLastScreen() {
        // a boiler on the HMU controller, at its second node
        val boiler = DeviceType2.fromCode(3)
        // The data resumed below carries this device, and this call is the only place the test
        // hands the device to the store.
        store.canNavigate(StoredDevice(deviceType = boiler, softwareVersion = "", node = 2), WizardFlowScreen(WizardScreen.BASIC_CONFIGURATION, 1))
        // The saved screen replaces BASIC_CONFIGURATION at step 1: what is resumed is
        // SYSTEM_SCHEME at step 5.
        SaveWizardFlowScreenUseCase(store, executor, postExecutionThread)
            .buildUseCaseObservable(WizardFlowScreen(WizardScreen.SYSTEM_SCHEME, 5)).blockingFirst()

        val resumed = CommissioningSessionUseCase2(store, executor, postExecutionThread).buildUseCaseObservable(Unit).blockingFirst()
        assertEquals(WizardFlowSessionData(boiler, WizardFlowScreen(WizardScreen.SYSTEM_SCHEME, 5)), resumed)
        // The store's settings keep the same device along with its node, 2.
        val release = store.getSettings()
        assertEquals(boiler, release.deviceType)
        assertEquals(2, release.node)
    }
}
