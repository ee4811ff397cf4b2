/*
 * Checks that the delegate asks the repository for the device status before each gated read or
 * write and lets the release it gets back decide the path. A release that lacks a feature gets
 * NoneOption without the underlying read. From Release0421 on, object details go through
 * observeConfigurations and saveConfiguration instead of the dedicated calls. A reflective proxy
 * stands in for the repository and records every method name it receives, so each test asserts the
 * exact call order.
 */
package com.example

import io.reactivex.Completable
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import java.lang.reflect.Proxy

class FeatureGatedDelegateTest {

    /**
     * Method names in the order the proxy received them; cleared between phases so each assertion
     * sees only its own calls.
     */
    private val calls = mutableListOf<String>()
    /**
     * Read by the proxy on every getStatus call, so reassigning it between steps changes the
     * release the delegate sees next.
     */
    private var release: DeviceRelease = DeviceRelease.NoRelease

    /** The device's repository: answers each read with a value naming the read, records each call. */
    private val base = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(CommunicationRepository::class.java)
    ) { _, method, _ ->
        calls += method.name
        when {
            // getStatus returns the release itself; every other read returns its own method name,
            // so a value proves which call answered.
            method.name == "getStatus" -> release
            method.returnType == Completable::class.java -> Completable.complete()
            else -> Observable.just(OptionalValue.of(method.name))
        }
    } as CommunicationRepository

    private val delegate = FeatureGatedDelegate(base)

    /**
     * Builds a release from its constructor reference with fixed arguments, so only the release
     * class varies between steps.
     */
    private fun boiler(factory: (Int, DeviceType, String?, InputMode?) -> DeviceRelease) =
        factory(1, DeviceType.HMUMASTER, "1.0", null)

    @Test
    fun readsOnlyWhatTheReleaseSupports() {
        release = boiler(DeviceRelease.BoilerRelease.VitovalorStandaloneRelease::Release0818)
        assertSame(NoneOption, delegate.getHydraulicSchema().blockingFirst())
        // Only getStatus was recorded, so the read was answered without reaching the repository.
        assertEquals(listOf("getStatus"), calls)

        release = boiler(DeviceRelease.BoilerRelease.VitovalorStandaloneRelease::Release0419)
        assertEquals("getHydraulicSchema", delegate.getHydraulicSchema().blockingFirst().getOrNull())
    }

    @Test
    fun objectDetailsGoThroughTheConfigurationsFromInstallationAltitudeOn() {
        release = boiler(DeviceRelease.BoilerRelease.VitovalorStandaloneRelease::Release0420)
        delegate.getObjectDetails().blockingFirst()
        delegate.setObjectDetails(HmuCommunicationParameter()).blockingAwait()
        // getStatus comes before each call, so the delegate checks the release per call rather
        // than once.
        assertEquals(listOf("getStatus", "getObjectDetails", "getStatus", "setObjectDetails"), calls)

        calls.clear()
        release = boiler(DeviceRelease.BoilerRelease.VitovalorStandaloneRelease::Release0421)
        delegate.getObjectDetails().blockingFirst()
        delegate.setObjectDetails(HmuCommunicationParameter()).blockingAwait()
        assertEquals(listOf("getStatus", "observeConfigurations", "getStatus", "saveConfiguration"), calls)
    }
}
