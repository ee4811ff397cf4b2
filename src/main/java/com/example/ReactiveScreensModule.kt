/*
 * Registers ReactivePowerSettingsFragment for Android injection, with a subcomponent built from
 * ReactivePowerSettingsScreen. That module builds the view model by hand. Every use case shares
 * the repository named "runPowerGrid" and the same thread executor and post-execution thread. It
 * also supplies the fragment's adapter, item decoration and dialog helper.
 */
package com.example

import android.content.Context
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import dagger.android.ContributesAndroidInjector

/** The storage's (EMCU) reactive power screen that [CommissioningActivity] injects. */
@Module
internal abstract class ReactiveScreensModule {

    /**
     * The generated subcomponent for the fragment includes the screen module, so its providers
     * serve only this fragment.
     */
    @ContributesAndroidInjector(modules = [ReactivePowerSettingsScreen::class])
    abstract fun reactivePowerSettingsFragment(): ReactivePowerSettingsFragment

    /** The reactive power settings: their view model on the inverter's values, the list and its picker. */
    @Module
    object ReactivePowerSettingsScreen {
        /**
         * Arguments are positional and follow the view model's constructor, one use case per group
         * written. The read use case gets the repository through PowerSettingsProvider, while each
         * writer takes the repository directly.
         */
        @Provides
        fun provideReactivePowerSettingsViewModel(
            context: Context,
            @Named("runPowerGrid") powerGrid: PowerGridRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
        ) = ReactivePowerSettingsViewModel(
            GetReactivePowerSettingsUseCase(PowerSettingsProvider(powerGrid), threadExecutor, postExecutionThread),
            EmcuCommunicationUseCase2(powerGrid, threadExecutor, postExecutionThread),
            EmcuCommandUseCase(powerGrid, threadExecutor, postExecutionThread),
            EmcuCommunicationUseCase(powerGrid, threadExecutor, postExecutionThread),
            EmcuCommunicationUseCase3(powerGrid, threadExecutor, postExecutionThread),
            EmcuCommandUseCase2(powerGrid, threadExecutor, postExecutionThread),
            SetGridCodeUseCase(powerGrid, threadExecutor, postExecutionThread),
            ReactivePowerItemsFactory(context),
        )

        /**
         * The adapter is given the fragment it belongs to, which comes from the fragment's own
         * subcomponent.
         */
        @Provides
        fun provideReactivePowerSettingsAdapter(fragment: ReactivePowerSettingsFragment) = ReactivePowerSettingsAdapter(fragment)

        @Provides
        fun provideMarginItemDecoration(context: Context) = MarginItemDecoration2(context)

        @Provides
        fun provideDialogHelper() = DialogHelper()
    }
}
