/*
 * Prepares a diagnostic init model when connect runs. It resolves an assets directory and points
 * the model's working, ODX, OTX, license and optimized directories at it. It then copies resources
 * into internal storage when asked and sets the PDU API ini path. All of this runs inside one
 * Completable on the single scheduler, so nothing happens until subscription and repeated connects
 * run one after another. The working directory always comes from getStatus, which is the config
 * folder under filesDir.
 */
package com.example

import android.content.Context
import com.jalsazo.mcd3d.api.d.In2sMCDServerApi
import com.quaterio.diagnostic.zenbetor.interfaces.InitModel
import com.quaterio.diagnostic.zenbetor.util.ResourceController
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.File
import javax.inject.Provider

internal class KpitInitializer(val controllersProvider: Provider<DiagnosticComponents>) :
    DeviceRepositoryGateway {

    override fun connect(
        context: Context,
        copyResources: Boolean,
        assetsPath: String?
    ): Completable {
        return Completable.fromCallable {
            val startTime = System.currentTimeMillis()
            val resolvedAssetsPath = resolveAssetsPath(context, assetsPath)
            // Fetched inside the callable, so the provider is asked again on each subscription.
            val initModel = controllersProvider.get().initModel
            // Configuration runs first, so the ResourceController built below gets the model with
            // its paths already set.
            configureModel(
                initModel,
                context,
                resolvedAssetsPath,
                context.codeCacheDir.path
            )
            copyResourcesAndSetPath(
                initModel,
                context,
                copyResources,
                resolvedAssetsPath
            )
            Timber.i(
                "init done in %d msec",
                System.currentTimeMillis() - startTime
            )
        }.subscribeOn(Schedulers.single())
    }

    override fun getStatus(context: Context): String =
        context.filesDir.absolutePath + File.separator + "config"

    private fun resolveAssetsPath(context: Context, assetsPath: String?) =
        assetsPath ?: context.filesDir.absolutePath

    private fun copyResourcesAndSetPath(
        initModel: InitModel,
        context: Context,
        copyResources: Boolean,
        assetsPath: String
    ) {
        if (copyResources) {
            val controller = ResourceController(initModel)
            controller.copyFilesIntoInternalStorage(context)
        }
        // Set whether or not resources were copied.
        In2sMCDServerApi.setPduApiIniFilePath(assetsPath + File.separator + "PDUAPI_KPIT.ini")
    }

    private fun configureModel(
        initModel: InitModel,
        context: Context,
        assetsPath: String,
        optimizedDir: String
    ) {
        val odxPath = assetsPath + File.separator + "ODX"
        val otxPath = assetsPath + File.separator + "OTX"
        val licensePath = assetsPath + File.separator + "License"
        initModel.setWorkingDirectory(getStatus(context))
        initModel.setOdxDataPath(odxPath)
        initModel.setOtxDataPath(otxPath)
        initModel.setLicenseDir(licensePath)
        initModel.setOtxFilePath("")
        initModel.setOptimizedDir(optimizedDir)
    }
}
