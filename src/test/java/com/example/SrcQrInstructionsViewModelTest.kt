/*
 * Checks that saving scanned QR data through the instructions view model keeps the sensor data in
 * the SRC Lite session without dropping the voucher stored earlier. It also checks that the only
 * effect is opening the identified screen. Each session() call builds a new repository over the
 * same preferences, so the final read goes through the stored preferences rather than the writer's
 * in-memory state.
 */
package com.example

import android.app.Application
import android.content.Context
import android.os.Looper
import com.example.SrcQrInstructionsViewModel.Command
import com.example.SrcQrInstructionsViewModel.Effect
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SrcQrInstructionsViewModelTest {

    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("srclite_session", Context.MODE_PRIVATE)

    private fun session() = SrcliteSessionRepository(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson()))

    @Test
    fun theScannedSensorIsKeptInTheSrcLiteSessionBesideTheVoucherAndTheIdentifiedScreenOpens() {
        // The voucher is written first, so the later check proves the QR update merges into the
        // session instead of replacing it.
        session().updateVoucherAndFunction("SRC4711", null)
        val viewModel = SrcQrInstructionsViewModel(
            DeviceType.NOTHING,
            SaveSrcLiteQrDataUseCase(JobExecutor(), UiThread(), UpdateSrcLiteQrDataUseCase(session()))
        )
        val effects = mutableListOf<Effect>()
        viewModel.effects.subscribe { effects += it }

        viewModel.sendCommand(Command.SaveData("00124B0001ABCDEF", "8351086A49CDAAB0CCBD64C2E594"))
        val end = System.currentTimeMillis() + 10_000
        // The save runs on a worker thread. This loop drains the main looper until the first
        // effect arrives or 10 s pass.
        while (effects.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // Exactly one effect is expected, carrying the device type the view model was built with.
        assertEquals(listOf(Effect.OpenIdentifiedScreen(DeviceType.NOTHING)), effects)
        val kept = session().getSrcLiteConfiguration()!!
        assertEquals(SrcLiteQrData("00124B0001ABCDEF", "8351086A49CDAAB0CCBD64C2E594"), kept.srcLiteQrData)
        assertEquals("SRC4711", kept.voucherCode)
    }
}
