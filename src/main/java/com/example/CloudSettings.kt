package com.example

/**
 * Where the cloud services are: settings (system properties) holding the base URL (ending in '/')
 * of the IAM sign-in, the backend API and the LIMAS licence server; without them, this machine.
 */
object CloudSettings {
    const val IAM_SETTING = "vizard.iam.url"
    const val BACKEND_SETTING = "vizard.backend.url"
    const val LIMAS_SETTING = "vizard.limas.url"

    /** Where the IAM pages send the user back to, with the token or from the registration. */
    const val REDIRECT_URI = "vizard://login"

    val iamBaseUrl: String get() = System.getProperty(IAM_SETTING, "http://127.0.0.1:8081/")
    val backendBaseUrl: String get() = System.getProperty(BACKEND_SETTING, "http://127.0.0.1:8082/")
    val limasBaseUrl: String get() = System.getProperty(LIMAS_SETTING, "http://127.0.0.1:8083/")
}
