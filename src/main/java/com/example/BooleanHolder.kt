/*
 * Holds one mutable Boolean, starting false, shared by whoever holds this instance.
 */
package com.example

class BooleanHolder {
    var value: Boolean = false
}
