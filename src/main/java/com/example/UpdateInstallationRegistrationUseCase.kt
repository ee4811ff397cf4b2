package com.example

import javax.inject.Inject

class UpdateInstallationRegistrationUseCase @Inject constructor(
        private val registrationSessionRepository: WifiRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread) : UseCase<Address>(threadExecutor, postExecutionThread) {

    fun updateInstallationRegistration(address: Address): Boolean {
        val session = registrationSessionRepository.getRegistrationSession()
        // With no stored session nothing is assigned, and null is still passed to
        // saveRegistrationSession.
        session?.address = address
        return registrationSessionRepository.saveRegistrationSession(session)
    }

    override fun execute(parameter: Address): Completable {
        // The Boolean from the save is dropped; completing only means the call did not throw.
        return Completable.fromCallable { updateInstallationRegistration(parameter) }
    }
}
