/*
 * Feeds a scanned label straight into QrPasswordScannerViewModel and checks both the effect it
 * emits and what GatewayDataRepository keeps in its preferences. Any call to the gateway behind
 * the repository throws UnsupportedOperationException. Effects are collected from the flow's
 * replay cache while the main looper is idled, until one arrives or 10 s pass.
 */
package com.example

import android.app.Application
import android.content.Context
import android.os.Looper
import com.example.QrPasswordScannerViewModel.ScanResult
import com.example.QrPasswordScannerViewModel.ViewEffect
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** A scanned gateway label: its serial and backend password are kept as the gateway's credentials. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QrPasswordScannerViewModelTest {
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }

    @Test
    fun theLabelsSerialAndPasswordAreKeptAndTheScreenReturns() {
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("gateway_data", Context.MODE_PRIVATE)
        val gateway = Proxy.newProxyInstance(NetworkGateway::class.java.classLoader, arrayOf(NetworkGateway::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as NetworkGateway
        val repository = GatewayDataRepository(gateway, preferences, Gson())
        // The first declared device type; the same value is expected back in the effect.
        val viewModel = QrPasswordScannerViewModel(DeviceType2.values().first(), GatewayStatusUseCase(repository, executor, thread))

        // emitScanResult is a suspend function, so runBlocking runs it to completion.
        runBlocking { viewModel.emitScanResult(ScanResult.ParseData("SN:7571381234567890;PW:secret12")) }
        val effects = mutableListOf<ViewEffect>()
        val end = System.currentTimeMillis() + 10_000
        while (effects.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Keeps each replayed effect for which take() yields a value; an effect giving null is
            // skipped.
            viewModel.effectFlow.replayCache.mapNotNullTo(effects) { it.take() }
            Thread.sleep(20)
        }

        assertEquals(listOf(ViewEffect.ReturnToDeviceConnectionScreen(DeviceType2.values().first())), effects)
        val kept = repository.loadItems().blockingFirst()
        // The serial comes back as deviceCode and the password as deviceName.
        assertEquals("7571381234567890" to "secret12", kept.deviceCode to kept.deviceName)
    }
}
