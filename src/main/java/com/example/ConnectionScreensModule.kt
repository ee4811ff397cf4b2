package com.example

import com.zenbetor.vizard.presentation.view.deviceConnected.impl.DeviceConnectedFragment
import com.zenbetor.vizard.presentation.view.deviceConnection.impl.DeviceConnectionFragment
import com.zenbetor.vizard.presentation.view.qrConnection.impl.QrConnectionFragment
import com.zenbetor.vizard.presentation.view.rebootInstructions.impl.RebootInstructionsFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The connection screens a run opens before its own: the device before the connection, the reboot into
 * access-point mode, the device's QR code and the connected device; the module that includes it provides their presenters for its activity.
 */
@Module
internal abstract class ConnectionScreensModule {

    @ContributesAndroidInjector
    abstract fun deviceConnectionFragment(): DeviceConnectionFragment

    @ContributesAndroidInjector
    abstract fun rebootInstructionsFragment(): RebootInstructionsFragment

    @ContributesAndroidInjector
    abstract fun qrConnectionFragment(): QrConnectionFragment

    @ContributesAndroidInjector
    abstract fun deviceConnectedFragment(): DeviceConnectedFragment
}
