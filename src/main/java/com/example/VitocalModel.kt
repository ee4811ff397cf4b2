/*
 * Declares VitocalModel as a DeviceHandle with no members of its own.
 */
package com.example

interface VitocalModel : DeviceHandle
