/*
 * Enum of form and plain-text content types. value returns each constant's MIME string, such as
 * "multipart/form-data".
 */
package com.example

enum class ContentType2(private val realValue: String) : StringValue {
    multipartFormData("multipart/form-data"),
    applicationXWwwFormUrlEncoded("application/x-www-form-urlencoded"),
    textPlain("text/plain");

    override val value: String
        get() = realValue
}
