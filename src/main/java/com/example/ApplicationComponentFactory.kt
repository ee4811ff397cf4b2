/*
 * Builds the dependency graph at startup. An app component gets the context, backend base URL, API
 * key string and main-thread scheduler, and a data component is created from the application and a
 * DataModule. Parts of both are passed to a commissioning builder, whose result is returned as the
 * AppComponent.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Builds the application component from the app and data components
 */
class ApplicationComponentFactory : UseCaseFactory {

    override fun create(application: BaseApplication): AppComponent {
        val appComponent = DaggerAppComponent.builder().apply {
            setContext(application)
            setBaseUrl(CloudSettings.backendBaseUrl)
            setApiKey(application.getString(R.string.google_api_key))
            setDispatcher(AndroidSchedulers.mainThread())
        }.build()
        val dataComponent = DaggerDataComponent.factory().create(application, DataModule())

        // Both components must already be built here, because the commissioning builder reads its
        // storage, network, ECU, diagnostics, repository and settings parts from them.
        val commissioningFactory = CommissioningComponent.builder().apply {
            withContext(application)
            withStoreModule(appComponent.getStorage())
            withNetworkModule(dataComponent.getConnection())
            withSessionModule(appComponent.getNetwork())
            withAnalyticsModule(dataComponent.getDiagnostics())
            withEcuModule(dataComponent.getEcu())
            withDeviceModule(appComponent.getRepository())
            withLoggingModule(appComponent.getSettings())
        }.build()
        return commissioningFactory
    }
}
