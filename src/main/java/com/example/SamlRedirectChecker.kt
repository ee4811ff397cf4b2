package com.example

/**
 * Checks whether the given string is a SAML identity-provider redirect
 * (contains "idp/v1/saml?application").
 */
class SamlRedirectChecker : CoroutinesUseCase<Boolean, String>() {

    override suspend fun doExecute(params: String): Boolean {
        // Case-sensitive substring match at any position, so an empty string returns false.
        return params.contains(SAML_REDIRECT_OBJECT, ignoreCase = false)
    }

    private companion object {
        const val SAML_REDIRECT_OBJECT = "idp/v1/saml?application"
    }
}
