package com.zenbetor.vizard.data.exception

/**
 * A value was to be written while no local diagnostic tester runs the device's installation wizard.
 */
class NotInCommissioningException : Exception()
