package com.example

import android.content.Context
import com.zenbetor.vizard.network.limas.data.model.DeviceKeyParameters
import device.DeviceStandIn
import io.reactivex.Single

/** The device stand-in on a free loopback port, the app's device transport (NetworkDeviceConnection) pointed at it. */
fun deviceOnLoopback(): DeviceStandIn = DeviceStandIn(0).also {
    System.setProperty(NetworkDeviceConnection.BROADCAST_SETTING, "127.0.0.1")
    System.setProperty(NetworkDeviceConnection.PORT_SETTING, it.port.toString())
}

/** Closes the stand-in and takes the transport's settings back. */
fun DeviceStandIn.closeOnLoopback() {
    close()
    System.clearProperty(NetworkDeviceConnection.BROADCAST_SETTING)
    System.clearProperty(NetworkDeviceConnection.PORT_SETTING)
}

/** Device keys for a device that needs none: the download never answers. */
val noDeviceKeys = object : AuthRepository {
    override fun downloadDeviceKey(sessionKeyParameters: DeviceKeyParameters, token: String) = Single.never<Optional<String>>()
}

/** The app's storage/inverter repository ([PowerGridDeviceRepository]) on the stand-in, once it is connected. */
fun connectedPowerGrid(context: Context) =
    PowerGridDeviceRepository(NetworkDeviceConnection(), context.getSharedPreferences("keys", 0), noDeviceKeys, context)
        .also { repository -> repository.observeConnection().filter { it }.blockingFirst() }
