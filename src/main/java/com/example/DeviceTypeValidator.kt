/*
 * Use case that checks a device's type against the one fixed at construction: a match completes,
 * and any mismatch fails the Completable with ReportableException.DeviceTypeMismatch.
 */
package com.example

import com.zenbetor.vizard.domain.exception.ReportableException

class DeviceTypeValidator(
        private val expectedDeviceType: DeviceType,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : CompletableUseCase<Device>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: Device): Completable =
            if (expectedDeviceType == parameter.deviceType) {
                Completable.complete()
            } else {
                Completable.error(ReportableException.DeviceTypeMismatch())
            }
}
