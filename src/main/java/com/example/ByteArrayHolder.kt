/*
 * Holds a replaceable byte array, initially eight bytes long.
 */
package com.example

class ByteArrayHolder {
    var bytes = ByteArray(8)
}
