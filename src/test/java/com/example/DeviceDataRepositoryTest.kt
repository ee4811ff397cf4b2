/*
 * Tests DeviceDataRepository over the app's real transport against a device served on loopback,
 * with the device's values placed before the repository connects. The first test reads the device
 * identity and a bus topology split across blocks, then switches the installation-wizard state to
 * show that writes are refused unless the wizard runs as a local diagnostic tester. The second
 * test checks the byte layout of the telemetry unit's feature record. setUp creates the device
 * before the repository, and tearDown disconnects before closing the device.
 */
package com.example

import android.app.Application
import android.content.Context
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceObjectProperty
import com.zenbetor.vicommunication.structures.BusIdentificationStruct.DeviceType as BoilerType
import com.zenbetor.vicommunication.structures.BusIdentificationStruct as BusIdentification
import com.zenbetor.vizard.data.exception.NotInCommissioningException
import device.DeviceStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** The device data layer on the app's transport, against the device stand-in on loopback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceDataRepositoryTest {
    private lateinit var device: DeviceStandIn
    private lateinit var repository: DeviceDataRepository

    @Before
    fun setUp() {
        // The device must be created before the repository, because deviceOnLoopback sets the
        // broadcast address and port that the transport uses.
        device = deviceOnLoopback()
        val context: Context = RuntimeEnvironment.getApplication()
        repository = DeviceDataRepository(NetworkDeviceConnection(), context.getSharedPreferences("keys", 0), noDeviceKeys, context)
    }

    @After
    fun tearDown() {
        // Disconnecting first, with a 5 s bound, lets the device close without an open session and
        // clear the port settings for the next test.
        repository.disconnect().blockingAwait(5, TimeUnit.SECONDS)
        device.closeOnLoopback()
    }

    /**
     * Serializes the struct and stores those bytes as the device's value at the struct's address.
     */
    private fun put(struct: BaseStruct) = device.put(struct)

    /**
     * A participant carries only a bus address; for example, 0x11 becomes byte 17.
     */
    private fun participant(address: Int) = BusIdentification().apply { busAddress = address.toByte() }

    @Test
    fun readsTheDeviceAndItsBusTopologyAndWritesOnlyInInstallationMode() {
        // The device identifies itself as a Vitodens 200 HMU master at bus address 1, with
        // software major version 2 and a serial number.
        put(BusIdentificationStruct().apply {
            busIdentification.busAddress = 1
            busIdentification.deviceObjectProperty = DeviceObjectProperty.HMUMASTER(BoilerType.VITODENS_200)
            busIdentification.softwareVersion.major = 2
            busIdentification.serialNumber.vin = "7654321012345678"
        })
        // Topology block 0 lists addresses 1 and 0x11, block 4 lists 0x12, and blocks 1 to 3 stay
        // empty; merged and sorted, this gives [1, 17, 18].
        put(BusTopologyStructs(0).apply { busIdentifications = listOf(participant(1), participant(0x11)) })
        put(BusTopologyStructs(4).apply { busIdentifications = listOf(participant(0x12)) })
        (1..3).forEach { put(BusTopologyStructs(it)) }
        // A wizard run by the local interface rather than by a local diagnostic tester, under
        // which the language write below is refused.
        put(InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_INTERFACE })

        // The first connection state read must already be connected.
        assertEquals(true, repository.observeConnection().blockingFirst())
        val release = repository.getDevice().blockingFirst()
        assertEquals(DeviceType2.VITODENS_200, release.toStoredDevice().deviceType)
        // Only the major version is set, so major 2 reads back as 2.0.0.0.
        assertEquals("2.0.0.0", release.toStoredDevice().softwareVersion)
        // The blocks are read in parallel and arrive in any order.
        assertEquals(listOf(1, 0x11, 0x12), repository.getBusTopology().blockingFirst().addresses!!.map { it.busAddress.toInt() }.sorted())

        // test() with awaitDone waits up to 10 s for the write to end in
        // NotInCommissioningException while the wizard belongs to LOCAL_INTERFACE.
        repository.setLanguage(Language.FRENCH).test().awaitDone(10, TimeUnit.SECONDS)
            .assertError(NotInCommissioningException::class.java)
        // Changing the wizard's response to LOCAL_DIAGNOSTIC_TESTER is enough to let the same
        // write through.
        put(InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER })
        repository.setLanguage(Language.FRENCH).blockingAwait(10, TimeUnit.SECONDS)
        // The written language is read back from the device.
        assertEquals(Language.FRENCH, repository.getLanguage().blockingFirst())
        // the date comes back as written (its year is one byte on the device)
        repository.setDate(DateSetting(19, 12, 2026)).blockingAwait(10, TimeUnit.SECONDS)
        assertEquals(2026, repository.getDate().blockingFirst().year)

        // Marking installation as no longer in progress makes the next write fail in the same way
        // as the first one.
        repository.setInstallationInProgress(false).blockingAwait(10, TimeUnit.SECONDS)
        repository.setLanguage(Language.GERMAN).test().awaitDone(10, TimeUnit.SECONDS)
            .assertError(NotInCommissioningException::class.java)
    }

    /**
     * The telemetry unit's record is a 4-byte feature set followed by single-byte flags.
     */
    @Test
    fun theTelemetryUnitsFlagsAreReadAfterItsFourByteFeatureSet() {
        // WIFI_LOCAL in the 32-bit feature set, then flag B set
        device.putValue(ActivatedFeaturesTelemetryControlUnitTypes().address, byteArrayOf(2, 0, 0, 0, 1) + ByteArray(12))
        // This connects before the features are read.
        assertEquals(true, repository.observeConnection().blockingFirst())
        // The feature set takes bytes 0 to 3, so flagB is byte 4, which is 1 here; the 12 zero
        // bytes after it leave the other flags unset.
        assertEquals(1.toByte(), repository.getSupportedFeatures().blockingFirst().flagB)
    }
}
