/*
 * Exposes a NothingChoice value through a Choice delegate over all its constants.
 */
package com.example

class DeviceFunctionValue : DeviceFunctionBase() {
    val value: NothingChoice by Choice(NothingChoice.values())
}
