package com.example

import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

/**
 * The training mode's demo values (ConfigurableDemoModel2: the product and software picked) over a
 * demo device (BaseConfig's values): its identification answers with the values picked, every
 * other value is read and written on the device.
 */
class DemoDeviceTest {

    @Test
    fun demoValuesOverlayTheDeviceIdentification() {
        val device = object : BaseConfig(), VitocalModel {}
        val demo: VitocalModel = ConfigurableDemoSettingsRepository(device, ConfigurableDemoModel2(deviceType = DeviceType2.VITOCAL_250))

        assertEquals(DeviceType2.VITOCAL_250, demo.settings.deviceType)
        assertEquals("2.515.2020.456", demo.settings.softwareVersion)
        assertEquals("7470042700118108", demo.serialNumber)
        demo.language = Language.POLISH
        assertEquals(Language.POLISH, device.language)
    }

    /** The boiler's picks (ConfigurableDemoModel) win over the device's values; writes reach the device. */
    @Test
    fun boilerPicksWinOverTheDeviceValues() {
        val values = mutableMapOf<String, Any?>("Settings" to StoredDevice(DeviceType2.VITODENS_100, "2.515.2020.456"),
            "BooleanOptional" to Wrapper(false), "ScaldProtectionOptional" to NoneOption)
        // the boiler demo device: each getX answers what setX wrote last
        val device = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HemsSettingsView::class.java)) { _, method, args ->
            val key = method.name.removePrefix("get").removePrefix("set")
            if (method.name.startsWith("set")) { values[key] = args[0]; null } else values[key]
        } as HemsSettingsView
        val demo = ConfigurableDemoModel(device, ConfigurableDemoModel2(DeviceType2.VITODENS_050,
            domesticHotWaterActivationControl = ScaldProtection2.TIME_SCHEDULE))

        assertEquals(Wrapper(ScaldProtection2.TIME_SCHEDULE), demo.getScaldProtectionOptional())
        assertEquals(Wrapper(false), demo.getBooleanOptional())
        assertEquals(DeviceType2.VITODENS_050, demo.settings.deviceType)
        assertEquals("2.515.2020.456", demo.settings.softwareVersion)
        demo.setIntWrapper(IntWrapper(42))
        assertEquals(42, device.getIntWrapper().value)
        assertEquals(NoneOption, device.getScaldProtectionOptional())
    }
}
