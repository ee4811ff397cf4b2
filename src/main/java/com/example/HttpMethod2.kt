/*
 * Lists HTTP methods whose lowercase entry names also serve as their string value, which is why
 * the naming warning is suppressed.
 */
package com.example

@Suppress("EnumEntryName") enum class HttpMethod2 : StringValue {

    get,
    post,
    put,
    delete,
    patch;

    override val realValue = name
}
