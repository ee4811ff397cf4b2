/*
 * A Dagger module for the spare-part run's screens. Each @ContributesAndroidInjector method
 * generates an injector for one of the five fragments. The companion's @Provides methods build the
 * VIN and calibration presenters, taking the device and spare-part type from CommissioningActivity
 * when the presenter is provided. The one @PerScreen binding is VinModelHolder: it is how the
 * scanner's result reaches the VIN presenter.
 */
package com.example

import android.content.Context
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

/** The spare-part run's screens that [CommissioningActivity] injects, with the part the run replaces. */
@Module
internal abstract class SparePartScreensModule {

    @ContributesAndroidInjector
    abstract fun sparePartVinFragment(): SparePartVinFragment

    @ContributesAndroidInjector
    abstract fun sparePartInstructionsFragment(): SparePartInstructionsFragment

    @ContributesAndroidInjector
    abstract fun sparePartQrVinScanFragment(): SparePartQrVinScanFragment

    @ContributesAndroidInjector
    abstract fun sparePartFinishFragment(): SparePartFinishFragment

    @ContributesAndroidInjector
    abstract fun sparePartCalibrationFragment(): SparePartCalibrationFragment

    companion object {
        /** The VIN the run's scanner reads, shared by its screens. */
        @PerScreen
        @Provides
        fun provideVinModelHolder() = VinModelHolder()

        /**
         * Neither presenter provider is scoped. Each injection builds a new presenter with a new
         * use case, and for calibration a new repository chain, while sharing only the scoped
         * VinModelHolder.
         */
        @Provides
        fun provideSparePartVinPresenter(
            activity: CommissioningActivity,
            vinModelHolder: VinModelHolder,
            sessionRepository: SparePartSessionRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = SparePartVinPresenter(
            vinModelHolder,
            activity.deviceType,
            activity.sparePartType,
            LuhnValidator(),
            SaveSparePartsVinUseCase(sessionRepository, threadExecutor, postExecutionThread)
        )

        /** The calibration runs the spare part's sequence on the device through the diagnostic stack. */
        @Provides
        fun provideSparePartCalibrationPresenter(
            activity: CommissioningActivity,
            context: Context,
            components: DiagnosticComponents,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = SparePartCalibrationPresenter(
            SparePartCalibrationUseCase(
                OtxVciRepository(InstallationLinkController(components), DiagnosticDataGateway(components), LicenseApiImpl(context)),
                activity.sparePartType,
                threadExecutor,
                postExecutionThread
            )
        )
    }
}
