/*
 * Runs the fuel-cell and venting use cases against a CommissioningSessionStore backed by real
 * Robolectric preferences. Same-thread executors mean each blockingFirst or blockingAwait returns
 * only after the use case has written its state.
 */
package com.example

import android.content.Context
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** The commissioning session as the fuel-cell and venting use cases keep it in the app's preferences. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CommissioningSessionStoreTest {
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("shared_session", Context.MODE_PRIVATE)
    private val store = CommissioningSessionStore(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson()))
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val postExecutionThread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }

    @Test
    fun finishingAFuelCellRunClearsItsTimersAndMarksTheRequestFinished() {
        SaveTimerUseCase(store, executor, postExecutionThread)
            .buildUseCaseObservable(Timeout(Timeout.TimeoutType.DEAIRING, 60, TimeUnit.MINUTES)).blockingFirst()
        val readTimer = CommissioningTimerUseCase(store, executor, postExecutionThread)
        assertTrue(readTimer.buildUseCaseObservable(Timeout.TimeoutType.DEAIRING).blockingFirst().isValid)
        // Before the finish, START_TEST_RUN_THREE does not accept the store's current request.
        assertFalse(StartRequest.START_TEST_RUN_THREE.accepts(store.currentRequest()))

        // Finishing with START_TEST_RUN_ONE must both invalidate the saved DEAIRING timer and
        // leave a request that START_TEST_RUN_THREE accepts.
        FinishFuelCellRunUseCase(store, executor, postExecutionThread)
            .buildUseCaseObservable(StartRequest.START_TEST_RUN_ONE).blockingAwait()

        assertFalse(readTimer.buildUseCaseObservable(Timeout.TimeoutType.DEAIRING).blockingFirst().isValid)
        assertTrue(StartRequest.START_TEST_RUN_THREE.accepts(store.currentRequest()))
    }

    @Test
    fun ventingOutcomeIsKeptForTheReport() {
        // With nothing saved, the venting status reads NOT_PERFORMED. Saving CANCELLED reports
        // true, and the store then observes CANCELLED.
        assertEquals(ExecutionStatus.NOT_PERFORMED, CommissioningSessionUseCase(store, executor, postExecutionThread).buildUseCaseObservable(Unit).blockingFirst())
        assertTrue(CommissioningSessionStatusUseCase(store, executor, postExecutionThread).buildUseCaseObservable(ExecutionStatus.CANCELLED).blockingFirst())
        assertEquals(ExecutionStatus.CANCELLED, store.observeExecutionStatus().blockingFirst())
    }
}
