/*
 * Runs VizardValueRepository over a NetworkDeviceConnection to a device served on loopback. The
 * repository is used both directly and through the HmuCommunicationRepository that
 * RepositoryModule builds on top of it. setUp requires the first connection state to be true, and
 * tearDown disconnects before it closes the device. One test writes an apartment property and
 * reads it back field by field. The other writes a contractor whose last name is longer than its
 * slot, then decodes the device's stored bytes to see where the name was cut.
 */
package com.example

import android.app.Application
import android.content.Context
import device.DeviceStandIn
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** The boiler's values (VizardValueRepository, as the app hands it out) against the device stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VizardValueRepositoryTest {
    private lateinit var device: DeviceStandIn
    private lateinit var values: VizardValueRepository
    private lateinit var repository: HmuCommunicationRepository

    @Before
    fun setUp() {
        // The device must be listening before the repository is built, because setUp requires
        // observeConnection to report true straight away.
        device = deviceOnLoopback()
        val context: Context = RuntimeEnvironment.getApplication()
        values = VizardValueRepository(NetworkDeviceConnection(), noDeviceKeys, context, context.getSharedPreferences("keys", 0))
        // The module's provider is used so that the repository under test is wired as the app
        // wires it, on top of the same values object.
        repository = RepositoryModule().provideHmuCommunicationRepository(values)
        assertEquals(true, values.observeConnection().blockingFirst())
    }

    @After
    fun tearDown() {
        // Waits up to five seconds for the disconnect, and only then closes the device.
        values.disconnect().blockingAwait(5, TimeUnit.SECONDS)
        device.closeOnLoopback()
    }

    @Test
    fun theApartmentPropertyWrittenToTheDeviceIsReadBack() {
        val apartment = ApartmentOneProperty().apply {
            uniqueId = "A-17"
            label = "Flat 2"
            title = "Ground floor"
            owner = RoomOwner(name = "Berger", city = "Graz", country = Country.AUSTRIA)
            primaryFeatures = SupportFeatures().apply { supportFeatureOne = 3 }
            secondaryFeatures = SupportFeatures().apply { supportFeatureFour = 1 }
            roomIdentifications = listOf(1, 4).map { RoomIdentification().apply { identification = it } }
            supplyChannels = listOf(SupplyChannel(SupplyType.MIXER_ONE_CIRCUIT, SupplyUnion(setOf(OperatingMode.HEATING, OperatingMode.COOLING))))
        }
        // blockingAwait with a timeout returns false if the write has not completed within ten
        // seconds, and assertTrue then fails the test.
        assertTrue(repository.setApartmentProperty(apartment).blockingAwait(10, TimeUnit.SECONDS))

        val read = repository.getApartmentProperty().blockingFirst()
        assertEquals(listOf("A-17", "Flat 2", "Ground floor"), listOf(read.uniqueId, read.label, read.title))
        assertEquals(apartment.owner, read.owner)
        // Flattens both feature sets in order, primary one to four and then secondary one to four;
        // fields that were never set are expected back as 0.
        assertEquals(listOf(3, 0, 0, 0, 0, 0, 0, 1), listOf(read.primaryFeatures!!, read.secondaryFeatures!!).flatMap {
            listOf(it.supportFeatureOne, it.supportFeatureTwo, it.supportFeatureThree, it.supportFeatureFour)
        })
        assertEquals(listOf(1, 4), read.roomIdentifications.map { it.identification })
        assertEquals(apartment.supplyChannels, read.supplyChannels)
    }

    @Test
    fun aContractorNameTooLongForItsSlotIsCutBeforeTheCharacterItWouldSplit() {
        // Puts the device in the LOCAL_DIAGNOSTIC_TESTER wizard state before the contractor is
        // written.
        device.put(InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER })
        // 23 bytes for a 20-byte slot, whose end falls inside the second "ü"
        assertTrue(values.setServiceEngineer(Contractor(lastName = "Haustechnik Schönbühl")).blockingAwait(10, TimeUnit.SECONDS))
        // Decodes the bytes the device holds at address with ServiceEngineerVdd's own reader, so
        // the check covers exactly what was stored.
        val written = ServiceEngineerVdd().apply { readFrom(Buffer().write(device.getValue(address))) }
        // The kept part is 19 bytes long, because the ö counts as two. The following ü would take
        // bytes 20 and 21, so it is dropped whole rather than cut after its first byte.
        assertEquals("Haustechnik Schönb", written.lastName)
    }
}
