package com.example

import java.net.URLEncoder

/**
 * The address of the IAM login page that the login screen loads: [loginUrl] asked to redirect to
 * [redirectUri] with the token once the user has signed in.
 */
class GetLoginIamUrlUseCase(
    private val loginUrl: String,
    private val redirectUri: String
) : CoroutinesUseCase<String, Unit>() {

    override suspend fun doExecute(params: Unit): String =
        loginUrl + (if (loginUrl.contains("?")) "&" else "?") + "redirect_uri=" + URLEncoder.encode(redirectUri, "UTF-8")
}
