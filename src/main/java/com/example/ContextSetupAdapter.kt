package com.example

import android.content.Context
import io.reactivex.Completable

/**
 * Supplies the stored context to each gateway call, so SetupRepository callers need none.
 */
class ContextSetupAdapter(
    private val context: Context,
    private val setup: DeviceRepositoryGateway
) : SetupRepository {

    override fun getStatus(): String = setup.getStatus(context)

    override fun loadSetup(copyResources: Boolean, assetsPath: String?): Completable =
        setup.connect(context, copyResources, assetsPath)
}
