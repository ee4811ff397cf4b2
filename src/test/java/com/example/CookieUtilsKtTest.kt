/*
 * Checks that extractToken takes the token from a sign-in redirect. A form is posted to
 * IamStandIn's login with redirects turned off, and the Location header of the answer is passed to
 * extractToken. The result must map back to the email that signed in.
 */
package com.example

import cloud.IamStandIn
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test

class CookieUtilsKtTest {

    @Test
    fun tokenIsTakenFromTheSignInRedirect() {
        IamStandIn().use { iam ->
            val form = FormBody.Builder().add("email", "fitter@example.com").add("redirect_uri", "vizard://login").build()
            // With redirects off, the redirect answer itself comes back, so its Location header
            // can be read.
            val client = OkHttpClient.Builder().followRedirects(false).build()
            val redirect = client.newCall(Request.Builder().url(iam.start() + "login").post(form).build()).execute()
                .use { it.header("Location")!! }
            assertEquals("fitter@example.com", iam.userOf(extractToken(redirect)))
        }
    }
}
