/*
 * Builds the additional settings view model through SrcLiteScreensModule, with one proxy standing
 * in for both communication repositories. It loads the model, then changes the daylight saving
 * choice and the UTC offset range. The proxy records each written value in written, and the test
 * waits on that list between commands, so the writes arrive in command order. JobExecutor and
 * UiThread run work off the test thread, so every check polls with await while idling the main
 * looper.
 */
package com.example

import android.content.Context
import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import com.example.ExhaustPipeLength.ExhaustPipeType
import com.example.SrcLiteAdditionalSettingsViewModel.Command
import com.zenbetor.vizard.presentation.view.base.impl.SrcLiteActivity
import io.reactivex.Completable
import io.reactivex.Observable
import java.lang.reflect.Proxy
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * SRC_LITE_ADDITIONAL_SETTINGS as SrcLiteActivity's module builds it: the boiler's daylight saving
 * time and UTC offset are shown, and the values picked are written to the boiler.
 */
@RunWith(RobolectricTestRunner::class)
class SrcLiteAdditionalSettingsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Receives the enabled flag of the daylight saving write, then the time zone of the offset
     * write.
     */
    private val written = mutableListOf<Any>()

    /** A Vitodens 050 with daylight saving time off; the daylight saving and UTC offset writes land in [written]. */
    private val boiler = Proxy.newProxyInstance(
        javaClass.classLoader,
        arrayOf(HmuCommunicationRepository::class.java, CommonCommunicationRepository::class.java)
    ) { _, method, args ->
        when (method.name) {
            "getRegulationMode" -> Observable.just(Wrapper(RegulationMode.WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED))
            "getUnitsAndFormats" -> Observable.just(DisplaySettings())
            "getLanguage" -> Observable.just(Language.ENGLISH)
            "getSupportedFeatures2", "getUltraLowNitroOxideStatus", "getGasAirRatioSystemWithMassFlowSensor" -> Observable.just(NoneOption)
            "getDaylightSavingTimeActive" -> Observable.just(Wrapper(DaylightSavingConfig()))
            "getGasType" -> Observable.just(Wrapper(GasType.E_GAS))
            "getObjectDetails" -> Observable.just(HmuCommunicationParameter().apply { value = 500 })
            "getDeviceTime", "getTime" -> Observable.just(Time(10, 30, 0))
            "getDate" -> Observable.just(DateSetting(1, 3, 2026))
            "getExhaustPipeType" -> Observable.just(Wrapper(ExhaustPipeSystem.SINGLE_SYSTEM))
            "getExhaustPipeLength" -> Observable.just(Wrapper(ExhaustPipe().apply {
                length = ExhaustPipeType.SIXTY_MILLIMETER_INDOOR_AIR_INTAKE; value = 10
            }))
            "setDaylightSavingTimeActive" -> Completable.fromAction { written += (args[0] as DaylightSavingConfig).enabled }
            "setUniversalTimeCoordinatedOffset" -> Completable.fromAction { written += (args[0] as TimeZoneSettings).timeZone }
            else -> throw UnsupportedOperationException(method.name)
        }
    }

    /**
     * Sets WorkManagerImpl's static delegate to null before the activity is built.
     */
    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun thePickedValuesAreWrittenToTheBoiler() {
        val intent = SrcLiteActivity.createIntent(context, false, DeviceType2.VITODENS_050, false)
        val activity = Robolectric.buildActivity(SrcLiteActivity::class.java, intent).setup().get()
        // The same proxy implements both interfaces, so each cast only changes the static type of
        // one object.
        val viewModel = SrcLiteScreensModule.provideSrcLiteAdditionalSettingsViewModel(
            activity, boiler as HmuCommunicationRepository, boiler as CommonCommunicationRepository, JobExecutor(), UiThread()
        )
        var rows = emptyList<SettingItem.Row>()
        // Keeps only the Row items of the latest emitted list; later emissions replace rows.
        viewModel.items.subscribe { rows = it.filterIsInstance<SettingItem.Row>() }

        // Load sets off the reads the proxy answers; rows fill in asynchronously.
        viewModel.dispatchCommand(Command.Load)
        await { rows.isNotEmpty() }
        // Takes the first two rows: the daylight saving choice, then the UTC offset range.
        val (daylightSaving, offset) = rows
        // With the proxy's default DaylightSavingConfig the choice shows index 1; picking index 0
        // next is expected to write enabled true.
        assertEquals(1, (daylightSaving.type as SettingItem.RowType.ChoiceType).selected)
        viewModel.dispatchCommand(Command.UpdateChoiceItem(daylightSaving, 0))
        // Waiting here keeps the daylight saving value at written[0] before the offset command is
        // sent.
        await { written.size == 1 }
        // The range value 5.5 is expected to be written as TimeZoneOffset.UTC_PLUS_55.
        viewModel.dispatchCommand(Command.UpdateRangeItem(offset, BigDecimal("5.5")))
        await { written.size == 2 }

        assertEquals(listOf(true, TimeZoneSettings.TimeZoneOffset.UTC_PLUS_55), written)
        // rows is refreshed by the subscription, so the range row must show the new value once it
        // is written.
        assertEquals(BigDecimal("5.5"), (rows[1].type as SettingItem.RowType.RangeType).value)
    }

    /**
     * Polls done for up to ten seconds, idling the main looper and sleeping 20 ms each pass. On
     * timeout it returns quietly, and the next assertion fails instead.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
