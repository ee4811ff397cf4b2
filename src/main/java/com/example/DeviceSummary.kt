package com.example

/**
 * One entry of the backend's device list (LoginIamApi.listDevices).
 */
class DeviceSummary
