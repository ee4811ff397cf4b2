package com.example

import android.content.Context
import cloud.IamStandIn
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/** Signs the fitter in on the IAM stand-in's login page: the token its redirect hands the app. */
fun signIn(iam: IamStandIn): String {
    val form = FormBody.Builder().add("email", "fitter@example.com").add("redirect_uri", CloudSettings.REDIRECT_URI).build()
    val redirect = OkHttpClient.Builder().followRedirects(false).build()
        .newCall(Request.Builder().url(iam.baseUrl() + "login").post(form).build()).execute().use { it.header("Location")!! }
    return extractToken(redirect)!!
}

/** Signs the fitter in on the IAM stand-in's page and keeps the session, as the login page does. */
fun keepSignedIn(context: Context, iam: IamStandIn) {
    val modules = RepositoryModule()
    val configuration = modules.provideSessionConfiguration()
    modules.provideIamSessionRepository(context, configuration).saveSession(SamlSession.fromAccessToken(configuration, signIn(iam)))
}
