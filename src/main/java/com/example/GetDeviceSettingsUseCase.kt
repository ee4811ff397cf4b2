/*
 * Writes a Country to the HMU communication repository through saveCountry and returns the
 * resulting Completable as the use case's work.
 */
package com.example

import io.reactivex.Completable
import com.example.CountrySetting.Country

class GetDeviceSettingsUseCase constructor(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread
) : UseCase<Country>(threadExecutor, postExecutionThread) {

    override fun buildSingle(parameter: Country): Completable = repository.saveCountry(parameter)
}
