package com.example

import java.io.Serializable

/**
 * The date on which the installation was confirmed on the device.
 */
class InstallationConfirmationDate(val date: SimpleDate) : Serializable
