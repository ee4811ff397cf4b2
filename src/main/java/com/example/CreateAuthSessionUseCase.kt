package com.example

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Makes the sign-in session of the token that the login page redirected with, and keeps it. A
 * token that is no sign-in token throws.
 */
class CreateAuthSessionUseCase(
    private val iamSessionRepository: IamSessionRepository2,
    private val configuration: SessionConfiguration
) {
    suspend fun execute(token: String) = withContext(Dispatchers.IO) {
        iamSessionRepository.saveSession(SamlSession.fromAccessToken(configuration, token))
    }
}
