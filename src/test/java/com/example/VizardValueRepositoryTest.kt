package com.example

import android.app.Application
import android.content.Context
import com.zenbetor.vizard.network.limas.data.model.DeviceKeyParameters
import device.DeviceStandIn
import io.reactivex.Single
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
        device = DeviceStandIn(0)
        System.setProperty(NetworkDeviceConnection.BROADCAST_SETTING, "127.0.0.1")
        System.setProperty(NetworkDeviceConnection.PORT_SETTING, device.port.toString())
        val context: Context = RuntimeEnvironment.getApplication()
        val noKeys = object : AuthRepository {
            override fun downloadDeviceKey(sessionKeyParameters: DeviceKeyParameters, token: String) =
                Single.never<Optional<String>>()
        }
        values = VizardValueRepository(NetworkDeviceConnection(), noKeys, context, context.getSharedPreferences("keys", 0))
        repository = RepositoryModule().provideHmuCommunicationRepository(values)
        assertEquals(true, values.observeConnection().blockingFirst())
    }

    @After
    fun tearDown() {
        values.disconnect().blockingAwait(5, TimeUnit.SECONDS)
        device.close()
        System.clearProperty(NetworkDeviceConnection.BROADCAST_SETTING)
        System.clearProperty(NetworkDeviceConnection.PORT_SETTING)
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
        assertTrue(repository.setApartmentProperty(apartment).blockingAwait(10, TimeUnit.SECONDS))

        val read = repository.getApartmentProperty().blockingFirst()
        assertEquals(listOf("A-17", "Flat 2", "Ground floor"), listOf(read.uniqueId, read.label, read.title))
        assertEquals(apartment.owner, read.owner)
        assertEquals(listOf(3, 0, 0, 0, 0, 0, 0, 1), listOf(read.primaryFeatures!!, read.secondaryFeatures!!).flatMap {
            listOf(it.supportFeatureOne, it.supportFeatureTwo, it.supportFeatureThree, it.supportFeatureFour)
        })
        assertEquals(listOf(1, 4), read.roomIdentifications.map { it.identification })
        assertEquals(apartment.supplyChannels, read.supplyChannels)
    }
}
