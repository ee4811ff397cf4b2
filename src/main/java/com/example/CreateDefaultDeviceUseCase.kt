/*
 * Builds a Device for the given DeviceType lazily: Observable.fromCallable runs the StoredDevice
 * conversion only when a subscriber subscribes.
 */
package com.example

class CreateDefaultDeviceUseCase(threadExecutor: ThreadExecutor,
                                 postExecutionThread: PostExecutionThread):
        UseCase<Device, DeviceType>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: DeviceType): Observable<Device> {
        return Observable.fromCallable({
            StoredDevice(parameter, "").toDevice()
        })
    }
}
