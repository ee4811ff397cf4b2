/*
 * Enum of HTTP content types, each giving its MIME string through StringValue's getRealValue.
 */
package com.example

enum class ContentType(private val realValue: String) : StringValue {

	multipartFormData("multipart/form-data"),

	applicationXWwwFormUrlEncoded("application/x-www-form-urlencoded"),

	textPlain("text/plain");

	override fun getRealValue() = realValue
}
