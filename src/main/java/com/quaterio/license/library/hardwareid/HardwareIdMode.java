/*
 * The sources getHardwareId chooses between when building the hardware id.
 */
package com.quaterio.license.library.hardwareid;

public enum HardwareIdMode
{
    DONGLE,
    HARDWARE,
    HARDWARE_DONGLE,
    VCI,
    ANDROID,
    IOS,
    JUNIT_TEST_HARDWARE;
    
}
