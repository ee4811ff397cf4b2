package com.example

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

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
        val device = HeatingSettings()
        val demo = ConfigurableDemoModel(device, ConfigurableDemoModel2(DeviceType2.VITODENS_050,
            domesticHotWaterActivationControl = ScaldProtection2.TIME_SCHEDULE))

        assertEquals(Wrapper(ScaldProtection2.TIME_SCHEDULE), demo.getScaldProtectionOptional())
        assertEquals(device.getBooleanOptional(), demo.getBooleanOptional())
        assertEquals(DeviceType2.VITODENS_050, demo.settings.deviceType)
        assertEquals(device.settings.softwareVersion, demo.settings.softwareVersion)
        demo.setIntWrapper(IntWrapper(42))
        assertEquals(42, device.getIntWrapper().value)
        assertNotEquals(Wrapper(ScaldProtection2.TIME_SCHEDULE), device.getScaldProtectionOptional())
    }
}
