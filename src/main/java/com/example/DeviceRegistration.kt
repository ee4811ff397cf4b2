package com.example

/**
 * An installation registered with the backend (LoginIamApi.registerDevice).
 */
class DeviceRegistration
