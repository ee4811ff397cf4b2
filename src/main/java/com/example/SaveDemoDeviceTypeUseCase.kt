/*
 * Stores the chosen demo device type in global settings once the returned Completable is
 * subscribed.
 */
package com.example

import io.reactivex.Completable

class SaveDemoDeviceTypeUseCase(
        private val globalSettingsRepository: GlobalSettingsRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : VizardUseCase<DeviceType2>(threadExecutor,
        postExecutionThread) {

    override fun buildObservable(parameter: DeviceType2): Completable {
        // fromCallable defers the write until subscription, and any exception it throws becomes
        // the Completable's error.
        return Completable.fromCallable { globalSettingsRepository.setDemoDeviceType(parameter) }
    }

}
