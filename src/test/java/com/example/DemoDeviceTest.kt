package com.example

import org.junit.Assert.assertEquals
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
}
