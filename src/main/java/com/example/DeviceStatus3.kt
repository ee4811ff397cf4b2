package com.example

/**
 * The status of a device as the backend reports it (LoginIamApi.getDeviceStatus).
 */
class DeviceStatus3
