/*
 * Saves a VIN through SaveSparePartsVinUseCase against a SparePartSessionRepository on real
 * SharedPreferences. It then checks that the session recorded earlier by canNavigate reads back
 * unchanged. Both use cases are called through buildUseCaseObservable and blockingFirst, so their
 * executor and thread are never used for scheduling.
 */
package com.example

import android.content.Context
import com.google.gson.Gson
import com.zenbetor.vizard.domain.WizardFlowScreen
import com.zenbetor.vizard.domain.WizardScreen
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A spare-part run keeps its VIN beside the wizard state it resumes from. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SparePartSessionRepositoryTest {
    /**
     * The spare_parts_vin key checked below is read straight from this file, next to whatever the
     * repository stores there.
     */
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("spare_part_session", Context.MODE_PRIVATE)
    private val repository = SparePartSessionRepository(preferences, Gson())
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val postExecutionThread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }

    @Test
    fun aSavedVinKeepsTheRunsSessionData() {
        val boiler = DeviceType2.fromCode(3)
        // Records the device type and step 2 of BASIC_CONFIGURATION as the session that the final
        // read must return.
        repository.canNavigate(StoredDevice(deviceType = boiler, softwareVersion = "", node = 1), WizardFlowScreen(WizardScreen.BASIC_CONFIGURATION, 2))

        // blockingFirst waits for the first emission, which the test expects to be true.
        val saved = SaveSparePartsVinUseCase(repository, executor, postExecutionThread).buildUseCaseObservable("7571234567890123").blockingFirst()

        assertTrue(saved)
        assertEquals("7571234567890123", preferences.getString("spare_parts_vin", null))
        val session = GetSparePartSessionDataUseCase(repository, executor, postExecutionThread).buildUseCaseObservable(Unit).blockingFirst()
        // The VIN save must leave the device, SparePart.NONE and the flow screen exactly as
        // recorded.
        assertEquals(WizardFlowSparePartSessionData(boiler, SparePart.NONE, WizardFlowScreen(WizardScreen.BASIC_CONFIGURATION, 2)), session)
    }
}
