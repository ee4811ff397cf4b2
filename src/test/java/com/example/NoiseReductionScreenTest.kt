/*
 * Runs the noise reduction screen with a presenter over a proxy HmuCommunicationRepository. The
 * proxy reports an active, customer-changeable configuration with levelOne 2. It also serves a
 * noise reduction time schedule, completes the diagnostic session, records every LevelConfig given
 * to setSettings and throws for anything else. The test checks that the customer-changeable mode
 * is preselected, picks the unchangeable one and presses done. It expects exactly one write with
 * the new mode and level one still 2. The inline executor and trampoline scheduler mean idling the
 * main looper is enough for results to show.
 */
package com.example

import android.content.Context
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import com.google.gson.Gson
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.lang.reflect.Proxy
import java.time.Duration

/** The heat pump's noise reduction mode: read from the device, the mode picked is written back with its levels. */
@RunWith(RobolectricTestRunner::class)
class NoiseReductionScreenTest {
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    private val written = mutableListOf<LevelConfig>()

    /**
     * Throwing for unlisted methods makes any unexpected device call fail the test.
     */
    private val hmu = Proxy.newProxyInstance(HmuCommunicationRepository::class.java.classLoader, arrayOf(HmuCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getSettings" -> Observable.just(LevelConfig().apply { active = true; mode = LevelConfig.LevelMode.CHANGEABLE_BY_CUSTOMER; levelOne = 2 })
            "getTimeSchedule" -> Observable.just(TimeSchedule(TimeScheduleDay.ScheduleType.NOISE_REDUCTION))
            "startDiagnosticSession" -> Completable.complete()
            "setSettings" -> Completable.fromAction { written.add(args[0] as LevelConfig) }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as HmuCommunicationRepository

    @Test
    fun theModeIsShownAndThePickedOneWritten() {
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE)
        // The session store goes to the settings use case along with the proxy.
        val session = CommissioningSessionStore(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson()))
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        host.inject = {
            (it as NoiseReductionFragment).presenter = NoiseReductionPresenter(
                DeviceType2.VITOCAL_250,
                CommissioningSettingsUseCase(hmu, session, executor, thread),
                SaveNoiseReductionSettingsUseCase(hmu, executor, thread)
            )
        }
        val screen = NoiseReductionFragment.newInstance(0, 1)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        ShadowLooper.idleMainLooper()
        val modes = screen.requireView().findViewById<RadioGroup>(R.id.noise_reduction_mode)!!
        // Comes from the proxy's CHANGEABLE_BY_CUSTOMER mode.
        assertEquals(R.id.noise_reduction_mode_changeable_by_customer, modes.checkedRadioButtonId)

        screen.requireView().findViewById<RadioButton>(R.id.noise_reduction_mode_unchangeable_by_customer)!!.performClick()
        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.noise_reduction_action_button_done)!!
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        ShadowLooper.idleMainLooper()
        // Mapping to pairs checks the number of writes, their order, the mode and the level in one
        // comparison. A level other than 2 would mean the picked mode did not keep the level that
        // was read.
        assertEquals(listOf(LevelConfig.LevelMode.UNCHANGEABLE_BY_CUSTOMER to 2), written.map { it.mode to it.levelOne })
    }
}
