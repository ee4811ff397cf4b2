/*
 * Builds a Basic authorization header by Base64-encoding the bytes of "username:password" in the
 * given charset.
 */
package com.example

import okio.ByteString.Companion.encode
import java.nio.charset.Charset

object AuthHeaders {

    fun basicAuth(username: String, password: String, charset: Charset): String =
        "Basic " + "$username:$password".encode(charset).base64()

}
