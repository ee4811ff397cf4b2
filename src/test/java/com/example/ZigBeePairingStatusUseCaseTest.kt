/*
 * Follows a ZigBee room sensor from its scanned QR data to its pairing state, with the boiler's
 * repository as a reflection proxy that keeps every configured device in configured. The pairing
 * status it reports is one fixed CONNECTED entry with a different MAC, plus an INSTALLED entry for
 * each configured device. ZigBeePairingStatusUseCase therefore has to pick out the entry whose MAC
 * matches the QR data kept in the SrcliteSessionRepository. Before the sensor is added, no entry
 * matches and the result is empty. After AddRoomSensorUseCase it is the sensor's INSTALLED state.
 */
package com.example

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Observable
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The climate sensor scanned from its QR code is added to the boiler and its pairing followed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZigBeePairingStatusUseCaseTest {

    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("srclite_session", Context.MODE_PRIVATE)
    /**
     * The session repository and its inner store share one preferences file.
     */
    private val session = SrcliteSessionRepository(preferences, Gson(), SharedPreferencesSessionStore(preferences, Gson()))

    /** The boiler's ZigBee lists: the devices the app configured, and one sensor it already had. */
    private val configured = mutableListOf<ZigBeeConfigureDevice>()
    private val boiler = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HmuCommunicationRepository::class.java)) { _, method, args ->
        when (method.name) {
            "configureDevices" -> Completable.fromAction { @Suppress("UNCHECKED_CAST") configured += args[0] as List<ZigBeeConfigureDevice> }
            "getZigBeePairingStatus" -> Observable.fromCallable {
                // fromCallable rebuilds the list on each subscription, so a later call also sees
                // the devices configured since the earlier one.
                listOf(ZigBeePairingStatus("00124B0009999999", PairingState.CONNECTED)) +
                    configured.map { ZigBeePairingStatus(it.mac, PairingState.INSTALLED) }
            }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as HmuCommunicationRepository

    @Test
    fun theScannedSensorIsAddedAsRoomSensorAndOnlyItsOwnPairingStateIsFollowed() {
        val pairing = ZigBeePairingStatusUseCase(false, boiler, session, JobExecutor(), UiThread())
        session.updateSrcQrData(SrcLiteQrData("00124B0001ABCDEF", "8351086A49CDAAB0CCBD64C2E594"))
        // Only the fixed CONNECTED entry exists so far, and its MAC differs from the scanned one,
        // so the result is empty.
        assertNull(pairing.buildUseCaseObservable(Unit).blockingFirst().toNullable())

        // Configures the sensor from the QR data the session holds, with the same boiler proxy
        // that the pairing use case reads from.
        AddRoomSensorUseCase(boiler, session, JobExecutor(), UiThread()).buildUseCaseObservable(Unit).blockingAwait()

        // Exactly one ROOM_SENSOR entry with ADD, carrying both QR values from the session.
        assertEquals(listOf(ZigBeeConfigureDevice(ZigBeeDeviceType.ROOM_SENSOR, ItemChange.ADD, "8351086A49CDAAB0CCBD64C2E594", "00124B0001ABCDEF")), configured)
        // The scanned MAC now has an INSTALLED entry, and that entry is returned rather than the
        // CONNECTED one.
        assertEquals(ZigBeePairingStatus("00124B0001ABCDEF", PairingState.INSTALLED), pairing.buildUseCaseObservable(Unit).blockingFirst().toNullable())
    }
}
