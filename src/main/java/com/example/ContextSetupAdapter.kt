package com.example

import android.content.Context

/**
 * Supplies the stored context to each gateway call, so SetupService callers need none.
 */
class ContextSetupAdapter(
    private val context: Context,
    private val setup: DeviceRepositoryGateway
) : SetupService {

    override fun getStatus(): String = setup.getStatus(context)

    override fun connect(gatewayAvailable: Boolean, iotServerAddress: String?): kv9 =
        setup.connect(context, gatewayAvailable, iotServerAddress)
}
