/*
 * Companion helper whose getDefaultMode always returns ServiceProcess.NONE, callable without an
 * instance.
 */
package com.example

abstract class DeviceDefaults {
    companion object {
        fun getDefaultMode(): ServiceProcess {
            return ServiceProcess.NONE
        }
    }
}
