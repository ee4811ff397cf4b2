/*
 * Declares printStruct, which accepts any object and returns a String.
 */
package com.zenbetor.vicommunication.util

fun printStruct(struct: Any) : String {
    return ""
}
