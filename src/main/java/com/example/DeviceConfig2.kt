package com.example

/**
 * An invitation sent to the installation's owner (LoginIamApi.getInstallation).
 */
class DeviceConfig2
