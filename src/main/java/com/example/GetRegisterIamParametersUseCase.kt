package com.example

/**
 * Where the registration screen sends a new user: the IAM registration page at [registrationUrl].
 */
class GetRegisterIamParametersUseCase(private val registrationUrl: String) {
    suspend fun execute(): RegisterIamParameters = RegisterIamParameters(registrationUrl)
}

/** The registration page the registration screen loads. */
data class RegisterIamParameters(val url: String)
