package com.example

import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

/** The cloud's and the app's own screens that a commissioning run ([CommissioningActivitySubcomponent]) shows. */
@Module
internal abstract class CloudScreensModule {

    @ContributesAndroidInjector
    abstract fun userManualFragment(): UserManualFragment

    @ContributesAndroidInjector
    abstract fun countrySelectionFragment(): CountrySelectionFragment

    companion object {
        /** The fuel cell's country: read from the device, the one picked written back. */
        @Provides
        fun provideCountrySelectionPresenter(
            activity: CommissioningActivity,
            common: CommonCommunicationRepository,
            hmu: HmuCommunicationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = CountrySelectionPresenter(
            activity.deviceType,
            CommonUseCase(common, threadExecutor, postExecutionThread),
            GetHmuStatusUseCase(hmu, threadExecutor, postExecutionThread),
            SaveFuelCellCountryUseCase(hmu, threadExecutor, postExecutionThread),
            GetInstallationWizardInProgressUseCase(common, threadExecutor, postExecutionThread),
            EnableMaintenanceModeUseCase(hmu, threadExecutor, postExecutionThread)
        )
    }
}
