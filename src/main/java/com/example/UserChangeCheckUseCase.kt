/*
 * Emits whether the current user matches the user saved for the wizard. A failed user fetch counts
 * as logged out. With no saved user, or on a first device run, the current user is saved and the
 * save's result is emitted instead.
 */
package com.example

class UserChangeCheckUseCase(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val userRepository: UserRepository,
    private val commonGlobalSettingsRepository: CommissioningGlobalSettingsRepository
) : UseCase<Boolean, Unit>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Unit) = userRepository.getUser()
        .onErrorReturn { User.LoggedOut }
        .map { newUser ->
            val savedWizardUser = commonGlobalSettingsRepository.getWizardUser()
            if (savedWizardUser?.user == null || commonGlobalSettingsRepository.isFirstDeviceRun()) {
                // First launch case, save current user
                return@map commonGlobalSettingsRepository.saveWizardUser(WizardUser(newUser as? User.LoggedIn))
            }
            // A logged-in user must have the saved userId; a logged-out user always passes.
            if (newUser is User.LoggedIn) {
                newUser.userId == savedWizardUser.user.userId
            } else {
                true
            }
        }
}
